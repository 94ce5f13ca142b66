/*
 * Lets a screen check whether the user is logged in and, if not, start a login through a headless
 * LoginCheckFragment. That fragment is attached to the activity's fragment manager or to the
 * parent fragment's child fragment manager. It is created lazily by the first checkLogin that
 * needs it and then cached by the supplier, so later calls reuse the same instance.
 */
package com.solbeno.reader.core.login.check;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.utils.Supplier;

public class LoginGuard {

    static final String TAG = "a";

    private Supplier<LoginCheckFragment> sessionProvider;

    public LoginGuard(@NonNull FragmentActivity activity) {
      sessionProvider = createLazyFragment(activity.getSupportFragmentManager());
    }

    public LoginGuard(@NonNull Fragment fragment) {
      sessionProvider = createLazyFragment(fragment.getChildFragmentManager());
    }

    @NonNull private Supplier<LoginCheckFragment> createLazyFragment(final @NonNull FragmentManager manager) {
      return new Supplier<LoginCheckFragment>() {
          private LoginCheckFragment cached;

          @Override public LoginCheckFragment get() {
            return getFragment();
          }

          // synchronized so two callers cannot both see cached as null and add two fragments.
          public synchronized LoginCheckFragment getFragment() {
            if (cached == null) {
              cached = getOrAddFragment(manager);
            }
            return cached;
          }
      };
    }

    private LoginCheckFragment getOrAddFragment(@NonNull FragmentManager manager) {
      LoginCheckFragment fragment = findFragment(manager);
      // An existing fragment under TAG is reused. commitNow attaches a new one synchronously, so
      // it can be returned and used at once.
      boolean added = fragment == null;
      if (added) {
        fragment = new LoginCheckFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
      }
      return fragment;
    }

    private LoginCheckFragment findFragment(@NonNull FragmentManager manager) {
      return (LoginCheckFragment) manager.findFragmentByTag(TAG);
    }

    public Observable<Boolean> checkLogin() {
        // Logged-in users get Observable.just(true) without the fragment being touched.
        if (!LocalUserInfo.userInfo().isLogin())
        {
          // Both get() calls return the cached fragment, so loginResult comes from the same
          // instance that startLogin was called on.
          sessionProvider.get().startLogin();
          return sessionProvider.get().loginResult();
        } else
          return Observable.just(true);
    }

}
