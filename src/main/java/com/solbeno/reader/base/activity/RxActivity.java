/*
 * Adds a CompositeDisposable that is created in onCreate and disposed in onDestroy after
 * super.onDestroy, so subscriptions handed to addDisposable end with the activity.
 */
package com.solbeno.reader.base.activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class RxActivity extends BaseActivity {
    protected CompositeDisposable disposables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }


    /**
     * Only valid after onCreate, because before that disposables is null.
     */
    protected void addDisposable(Disposable d) {
        disposables.add(d);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
