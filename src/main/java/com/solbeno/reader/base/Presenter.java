/*
 * Lets a presenter take a view with attachView and release it with detachView.
 */
package com.solbeno.reader.base;

public interface Presenter<V> {

    void attachView(V v);

    void detachView();

}
