/*
 * Keeps the view given to attachView for subclasses; view is null before attachView and after
 * detachView.
 */
package com.solbeno.reader.base;

public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;

    @Override
    public void attachView(V v) {
        view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
