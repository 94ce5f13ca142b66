/*
 * Wires LoginFragment to its layout. The constructor looks up each required view in source, stores
 * seven of them in the fragment's fields, and attaches debouncing click listeners that forward to
 * onClick or onThirdLoginClick. The clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners. unbind clears the fragment's view fields and every
 * listener, and a second call throws IllegalStateException.
 */
package com.solbeno.reader.core.login.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private LoginFragment target;

    /**
     * Kept so unbind can remove the listeners, including those of the three third-party buttons,
     * which have no field in the fragment.
     */
    private View backView;
    private View forgetView;
    private View loginView;
    private View registerView;
    private View wechatView;
    private View qqView;
    private View weiboView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in source; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClick'");
        target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // has processed the current one, so one rapid double tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three are only looked up and cast, since no click method is bound to them.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_go_forget, "field 'bt_go_forget' and method 'onClick'");
        target.bt_go_forget = Utils.castView(view, R.id.bt_go_forget, "field 'bt_go_forget'", Button.class);
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClick'");
        target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_go_reg, "field 'bt_go_reg' and method 'onClick'");
        target.bt_go_reg = Utils.castView(view, R.id.bt_go_reg, "field 'bt_go_reg'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Third-party buttons bind no field, only a listener routed to onThirdLoginClick.
        view = Utils.findRequiredView(source, R.id.bt_wechat, "method 'onThirdLoginClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdLoginClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_qq, "method 'onThirdLoginClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdLoginClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_weibo, "method 'onThirdLoginClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdLoginClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Clearing target first makes any later call fail here instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ib_back = null;
        target.et_phone = null;
        target.et_pwd = null;
        target.tv_tip = null;
        target.bt_go_forget = null;
        target.bt_login = null;
        target.bt_go_reg = null;

        // Each listener is removed before its reference is dropped, so the views stop forwarding
        // clicks to the fragment.
        backView.setOnClickListener(null);
        backView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}
