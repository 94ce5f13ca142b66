/*
 * Base screen for the app's activities. onCreate applies the theme, inflates getLayoutId(), pins
 * the font scale, locks portrait orientation, binds ButterKnife views and creates the LoadDialog
 * returned by getLoadLayout. Resume and pause are reported to AnalyticsUtils. Errors and plain
 * messages both end in one dark Snackbar built from a KnownException.
 */
package com.solbeno.reader.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.oginotihiro.snackbar.Snackbar;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.RxLifecycleUtils;
import com.solbeno.reader.utils.ThemeUtils;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.widget.load.LoadDialog;
import com.solbeno.reader.widget.load.LoadView;
import com.uber.autodispose.AutoDisposeConverter;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected LoadDialog loadLayout;

    static {
        // A global AppCompat switch, set once when the class first loads, before any of its
        // activities is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, because a theme set after
        // the views are inflated does not restyle them.
        ThemeUtils.apply(true, this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        resetFontScale();  //防止系统字体影响布局
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制垂直屏幕
        // Binding must follow setContentView, because before it the annotated views do not exist
        // to be found.
        ButterKnife.bind(this, this); //绑定ButterKnife
        loadLayout = new LoadDialog(this);
    }

    /**
     * Forces fontScale to 1.0 in the shared Resources configuration, so with a system scale of
     * 1.3, 16sp text is drawn at 16 units rather than 20.8. onResume reapplies this.
     */
    private void resetFontScale() {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //防止系统字体影响布局
        resetFontScale();
        AnalyticsUtils.resumeStatistics(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.pauseStatistics(this);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        return RxLifecycleUtils.bindUntilDestroy(this);
    }

    //统一显示错误信息
    @Override
    public void showError(@NonNull KnownException e) {
        showSnackbar(e);
    }

    //统一显示提示信息
    @Override
    public void showMessage(@NonNull String msg) {
        // A one-argument KnownException stores its argument as the error code with no message, and
        // getMessage falls back to that code, so showMessage("Saved") shows "Saved".
        showSnackbar(new KnownException(msg));
    }

    private void showSnackbar(@NonNull KnownException e) {
        // The label and listener come from the exception. Messages from showMessage set neither,
        // so both are null here.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), e.getMessage(), 1, 0)
                .setAction(e.getActionText(), e.getActionListener());
        snackbar.getView().setBackgroundColor(Color.parseColor("#151515"));
        snackbar.getView().setPadding(0, DisplayUtils.getStatusBarHeightSimple(), 0, 0);
        snackbar.show();
    }

    @Override
    public LoadView getLoadLayout() {
        return loadLayout;
    }

    @Override
    public void startIntent(Intent i) {
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public android.support.v4.app.FragmentActivity getActivity() {
        return this;
    }
}
