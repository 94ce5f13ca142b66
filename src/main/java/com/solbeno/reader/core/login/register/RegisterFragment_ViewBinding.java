/*
 * Connects RegisterFragment to its layout. The constructor looks up each required view in the
 * source view, casts it and stores it in the fragment's fields. The seven clickable views each get
 * a DebouncingOnClickListener that forwards to target.onClick, and they are also kept in this
 * object's fields so unbind can detach their listeners. Calling unbind clears the fragment's view
 * fields and every listener, and a second call throws because target is already null.
 */
package com.solbeno.reader.core.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.CountButton;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private RegisterFragment target;

  /**
   * This field and the six below hold the clickable views only so unbind can remove their click
   * listeners.
   */
  private View agreementView;

  private View nextView;

  private View goLoginView;

  private View codeView;

  private View regView;

  private View goLogin2View;

  private View backView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_tip_phone = Utils.findRequiredViewAsType(source, R.id.tv_tip_phone, "field 'tv_tip_phone'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // The view is found once as a plain View and then cast into the typed field, so the same
    // instance also receives the listener. The description string is used in the exception
    // ButterKnife's Utils throws when the id is missing.
    View view1 = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view1, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    agreementView = view1;
    // The debouncing wrapper drops repeated clicks in quick succession and passes the clicked view
    // on, so onClick can switch on its id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view2, R.id.bt_next, "field 'bt_next'", Button.class);
    nextView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.bt_go_login, "field 'bt_go_login' and method 'onClick'");
    target.bt_go_login = Utils.castView(view3, R.id.bt_go_login, "field 'bt_go_login'", Button.class);
    goLoginView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    View view4 = Utils.findRequiredView(source, R.id.bt_code, "field 'bt_code' and method 'onClick'");
    target.bt_code = Utils.castView(view4, R.id.bt_code, "field 'bt_code'", CountButton.class);
    codeView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_tip_code = Utils.findRequiredViewAsType(source, R.id.tv_tip_code, "field 'tv_tip_code'", TextView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.tv_tip_pwd = Utils.findRequiredViewAsType(source, R.id.tv_tip_pwd, "field 'tv_tip_pwd'", TextView.class);
    View view5 = Utils.findRequiredView(source, R.id.bt_reg, "field 'bt_reg' and method 'onClick'");
    target.bt_reg = Utils.castView(view5, R.id.bt_reg, "field 'bt_reg'", Button.class);
    regView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.bt_go_login2, "field 'bt_go_login2' and method 'onClick'");
    target.bt_go_login2 = Utils.castView(view6, R.id.bt_go_login2, "field 'bt_go_login2'", Button.class);
    goLogin2View = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ib_back has no field in the fragment, so only its listener is bound and the view is held
    // only in backView.
    View view7 = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    backView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this, the fragment's view fields are null, so fragment code that touches them after
    // unbind sees null instead of the old views.
    target.toolbar = null;
    target.line1 = null;
    target.et_phone = null;
    target.tv_tip_phone = null;
    target.cb_agreement = null;
    target.tv_agreement = null;
    target.bt_next = null;
    target.bt_go_login = null;
    target.line2 = null;
    target.tv_phone = null;
    target.bt_code = null;
    target.et_code = null;
    target.tv_tip_code = null;
    target.et_pwd = null;
    target.tv_tip_pwd = null;
    target.bt_reg = null;
    target.bt_go_login2 = null;

    // The listeners are removed from the stored views because the anonymous listener classes still
    // refer to target.
    agreementView.setOnClickListener(null);
    agreementView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    regView.setOnClickListener(null);
    regView = null;
    goLogin2View.setOnClickListener(null);
    goLogin2View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
