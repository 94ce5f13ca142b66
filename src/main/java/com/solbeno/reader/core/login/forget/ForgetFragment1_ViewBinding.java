/*
 * Binds ForgetFragment1's annotated fields to views of the inflated layout, routes clicks on
 * bt_code and bt_next to its onClick, and reverses all of this in unbind. The constructor looks up
 * each id in source, and it keeps the two button views in btCodeView and btNextView so that unbind
 * can remove their listeners. unbind clears target first, so a second call throws instead of
 * touching fields that are already nulled.
 */
package com.solbeno.reader.core.login.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.CountButton;

public class ForgetFragment1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are cleared.
   */
  private ForgetFragment1 target;

  private View btCodeView;

  private View btNextView;

  @UiThread
  public ForgetFragment1_ViewBinding(final ForgetFragment1 target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails with an exception when the id is missing or of another
    // type, so a layout mismatch shows up at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Fetched as a plain View so that the same reference can be cast to CountButton and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'bt_code' and method 'onClick'");
    target.bt_code = Utils.castView(view, R.id.bt_code, "field 'bt_code'", CountButton.class);
    btCodeView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick. Both buttons
    // share that method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip_code = Utils.findRequiredViewAsType(source, R.id.tv_tip_code, "field 'tv_tip_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetFragment1 target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.line1 = null;
    target.et_phone = null;
    target.et_code = null;
    target.bt_code = null;
    target.tv_tip_code = null;
    target.bt_next = null;

    // Listener removal drops each button's reference to the anonymous listener, which captures
    // target.
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
