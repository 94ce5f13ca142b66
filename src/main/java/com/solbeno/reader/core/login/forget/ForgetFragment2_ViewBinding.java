/*
 * Binds ForgetFragment2's annotated fields to views in the layout and routes bt_sure clicks to its
 * onClick, and unbind reverses this. The bt_sure view is kept in btSureView so that unbind can
 * remove its listener after nulling the fields.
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

public class ForgetFragment2_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value makes a second unbind throw.
   */
  private ForgetFragment2 target;

  private View btSureView;

  @UiThread
  public ForgetFragment2_ViewBinding(final ForgetFragment2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or holds a view of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    target.tv_tip_pwd = Utils.findRequiredViewAsType(source, R.id.tv_tip_pwd, "field 'tv_tip_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    // The debounced listener forwards to the fragment's onClick, which handles only bt_sure.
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
    ForgetFragment2 target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.line2 = null;
    target.et_pwd = null;
    target.et_pwd_again = null;
    target.tv_tip_pwd = null;
    target.bt_sure = null;

    // Removing the listener releases the anonymous listener that captures target.
    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
