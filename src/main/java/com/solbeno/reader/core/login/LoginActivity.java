/*
 * Hosts the login or register screen as a single fragment in the content view and reports the
 * outcome to the caller. Callers open it through launch, which sends an ACTION_VIEW intent whose
 * URI carries a type query parameter, and onCreate reads that parameter to choose the fragment. On
 * success the activity sets a true result, finishes and posts Code and Flag events. Backing out
 * with an empty back stack sets a false result.
 */
package com.solbeno.reader.core.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.event.Code;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.core.login.login.LoginFragment;
import com.solbeno.reader.core.login.register.RegisterFragment;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.umeng.socialize.UMShareAPI;

public class LoginActivity extends BaseActivity {

  public static final String LOGIN_EXTRA = "IS_LOGIN";


  public static final String PATH_LOGIN = "login";
  public static final String TYPE_PARAM = "type";
  public static final String VALUE_REGISTER = "reg";
  public static final String VALUE_LOGIN = "login";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri data = getIntent().getData();
    String type = null;
    if (data != null){
      type = data.getQueryParameter(TYPE_PARAM);
    }

    // Any type other than "login" picks registration, for example type=reg or even type=x. A
    // missing URI or a missing parameter falls through to the login branch.
    if (type != null && !type.equals(VALUE_LOGIN)){
      RegisterFragment fragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(
          RegisterFragment.class.getSimpleName());
      if (fragment == null) {
        fragment = new RegisterFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(),
            fragment,
            android.R.id.content);
      }
    } else {
      LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(
          LoginFragment.class.getSimpleName());
      if (loginFragment == null) {
        loginFragment = new LoginFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(),
            loginFragment,
            android.R.id.content);
      }
    }

  }

  public void onLoginSuccess() {
    AnalyticsUtils.trackEvent(this, "denglv");
    // The result code is RESULT_OK on both the success and the back path, so callers must read
    // LOGIN_EXTRA to tell a success from a cancel.
    Intent intent = new Intent();
    intent.putExtra(LOGIN_EXTRA,true);
    setResult(RESULT_OK, intent);
    finish();
    org.greenrobot.eventbus.EventBus.getDefault().post(new Code());
    org.greenrobot.eventbus.EventBus.getDefault().post(new Flag());
  }

  @Override public void onBackPressed() {
    // The false result is set only when no fragment back stack entry remains, that is, when this
    // back press closes the activity.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0){
      Intent intent = new Intent();
      intent.putExtra(LOGIN_EXTRA, false);
      setResult(RESULT_OK, intent);
    }

    super.onBackPressed();
  }

  public static void launch(BaseView baseView){
    launch(baseView, VALUE_LOGIN);
   }

  public static void launch(BaseView baseView, String type){
    baseView.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(type)));
  }

  @NonNull public static Uri getLoginUri() {
    return buildUri(VALUE_LOGIN);
  }

  @NonNull public static Uri buildUri(String type) {
    return new Uri.Builder().scheme(AppInfo.APP_SCHEME)
        .authority(AppInfo.APP_HOST)
        .path(PATH_LOGIN)
        .appendQueryParameter(TYPE_PARAM, type)
        .build();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is also handed to UMShareAPI.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_fragment;
  }
}
