/*
 * Contract a presenter uses to reach its screen: a lifecycle-bound AutoDispose converter, starting
 * intents, showing a KnownException or a plain message, reaching the Context and activity, and the
 * loading indicator.
 */
package com.solbeno.reader.base;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.widget.load.LoadView;
import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView {

    <T> AutoDisposeConverter<T> bindToLifecycle();

    void startIntent(Intent intent);

    void showError(@NonNull KnownException e);

    void showMessage(@NonNull String msg);

    /**
     * BaseActivity returns itself from both this and getActivity.
     */
    Context getContext();

    FragmentActivity getActivity();

    LoadView getLoadLayout();

}
