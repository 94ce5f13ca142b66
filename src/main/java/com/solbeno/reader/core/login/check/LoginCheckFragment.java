/*
 * Headless helper: startLogin creates a fresh subject and opens the login screen through an
 * ACTION_VIEW uri, and onActivityResult emits one boolean and completes. Call startLogin before
 * loginResult, because the subject is null until then.
 */
package com.solbeno.reader.core.login.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.core.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that opens the login screen for a result and emits whether login succeeded.
 */
public class LoginCheckFragment extends Fragment {
    private static final int REQUEST_LOGIN = 1;
    private PublishSubject<Boolean> result;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the subject survives a configuration change of the host while the login
        // screen is open.
        setRetainInstance(true);
    }

    public void startLogin() {
        // Each call replaces the subject, so subscribers to an earlier one never get the new
        // result.
        result = PublishSubject.create();
        startActivityForResult(new Intent(AppInfo.ACTION_VIEW, LoginActivity.getLoginUri()), REQUEST_LOGIN);
    }

    public Observable<Boolean> loginResult() {
        // A PublishSubject only delivers to subscribers present at emission, so subscribe before
        // the login screen returns.
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && result != null) {
            // True only for RESULT_OK with an intent whose LOGIN_EXTRA is true; a cancel or a
            // missing extra gives false.
            result.onNext(resultCode == Activity.RESULT_OK && data != null
                    && data.getBooleanExtra(LoginActivity.LOGIN_EXTRA, false));
            result.onComplete();
        }
    }
}
