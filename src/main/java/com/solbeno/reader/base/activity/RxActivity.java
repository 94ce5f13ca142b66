package com.solbeno.reader.base.activity;

import a.a.c.b_2;
import a.a.c.c;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class RxActivity extends BaseActivity {
    protected b_2 disposables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a set assigned earlier, such as in a subclass constructor. addDisposable
        // needs this to have run first.
        if (disposables == null) {
            disposables = new b_2();
        }
    }


    protected void addDisposable(c d) {
        disposables.a(d);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and only once onCreate has created the set.
        if (disposables != null) {
            disposables.a();
        }
    }
}
