/*
 * Attaches a ChangePwdFragment to its inflated layout. The constructor stores the toolbar, the
 * three password fields and the tip view in the fragment and sets a debounced click handler on the
 * submit button; unbind nulls those fields and removes the handler. It is a root binding, not an
 * extension of BaseChangeFragment_ViewBinding, which matches the fragment's own superclass.
 */
package com.solbeno.reader.core.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ChangePwdFragment_ViewBinding implements Unbinder {
  private ChangePwdFragment target;

  /**
   * The submit button is kept only so its listener can be detached; the fragment has no field for
   * it.
   */
  private View btSubmitView;

  @UiThread
  public ChangePwdFragment_ViewBinding(final ChangePwdFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // define all five views plus bt_submit.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_sure_pwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'et_sure_pwd'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    btSubmitView = view;
    // Debouncing drops a second tap that arrives right after the first, so a quick double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdFragment target = this.target;
    // Guards against a double unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_sure_pwd = null;
    target.tv_tip = null;

    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
