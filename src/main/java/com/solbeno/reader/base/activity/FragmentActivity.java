/*
 * Activity meant to host one fragment of type F in the activity_fragment layout. It reuses a
 * fragment already registered under the class's simple name before instantiating a new one, then
 * adds it to R.id.fragment through FragmentUtils.
 */
package com.solbeno.reader.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.utils.FragmentUtils;

public class FragmentActivity<F extends Fragment> extends BaseActivity {

    private F fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (F) getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
        if (fragment == null) {
            fragment = (F) Fragment.instantiate(this, fragment.getClass().getSimpleName());
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment);
    }

    /**
     * The Intent carries no extras, so nothing about which fragment to show is passed along.
     */
    public static void start(BaseView view) {
        view.startIntent(new Intent(view.getContext(), FragmentActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }
}
