/*
 * Hosts the hot-book-name screen: on creation it puts a HotBookNameFragment into the content
 * container, and getUri builds the app-scheme link that routes here.
 */
package com.solbeno.reader.core.book.hot;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.utils.FragmentUtils;

public class HotBookNameActivity extends BaseActivity {

    public static final String PATH = "hotbookname";

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment found under the fragment class's simple-name tag (as after the system
        // restores this activity) is reused, so no second copy is stacked on top.
        if (getSupportFragmentManager().findFragmentByTag(HotBookNameFragment.class.getSimpleName()) == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), new HotBookNameFragment(), android.R.id.content);
        }
    }

    @NonNull
    public static Uri getUri() {
        return new Uri.Builder()
                .scheme(AppInfo.APP_SCHEME)
                .authority(AppInfo.APP_HOST)
                .path(PATH)
                .build();
    }
}
