/*
 * Hosts RechargeFragment in an otherwise empty activity that stays open only for a logged-in user.
 * onCreate asks LoginGuard: a true result adds the fragment into android.R.id.content on a fresh
 * start, while false closes the activity. start opens the activity by class, and getRouteUri
 * builds the matching route URI from PATH.
 */
package com.solbeno.reader.core.money;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.core.login.check.LoginGuard;
import com.solbeno.reader.utils.FragmentUtils;

public class RechargeActivity extends BaseActivity {
    public static final String PATH = "recharge";
    private LoginGuard loginChecker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginChecker = new LoginGuard(this);
        loginChecker.checkLogin()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // A recreated activity keeps the fragment restored with it.
                            if (savedInstanceState == null)
                                FragmentUtils.addFragment(getSupportFragmentManager(), new RechargeFragment(), android.R.id.content);
                        } else {
                            // Without a logged-in user there is nothing to show, so the activity
                            // finishes.
                            finish();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }


    public static void start(final BaseView baseView) {
        // The explicit class intent reaches this activity directly, without resolving the route
        // URI.
        baseView.startIntent(new Intent(baseView.getContext(), RechargeActivity.class));
    }

    @NonNull
    public static Uri getRouteUri() {
        return new Uri.Builder().scheme(AppInfo.APP_SCHEME)
                .authority(AppInfo.APP_HOST)
                .path(PATH)
                .build();
    }
}
