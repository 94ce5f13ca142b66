/*
 * Android screen that adds no behavior of its own; onCreate only defers to BaseActivity, and the
 * class just names its layout resource.
 */
package com.solbeno.reader.core.book.type;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;

public class TypeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Shares the generic activity_fragment layout rather than a layout specific to this
        // screen.
        return R.layout.activity_fragment;
    }
}
