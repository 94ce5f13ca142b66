/*
 * Creates the subclass's presenter in onCreate, attaches this fragment to it as the view, and
 * detaches it in onDestroy, so one presenter serves the fragment across view recreation.
 */
package com.solbeno.reader.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solbeno.reader.base.Presenter;

/**
 * A fragment whose presenter is attached from onCreate to onDestroy.
 */
public abstract class PresenterFragment extends BaseFragment {
    protected Presenter presenter;

    protected abstract Presenter createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must not return null; onDestroy calls detachView on this same instance.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
