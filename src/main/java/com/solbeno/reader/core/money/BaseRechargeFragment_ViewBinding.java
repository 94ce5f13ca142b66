/*
 * Connects BaseRechargeFragment's toolbar and rg_recharge_type fields to views found by id in the
 * fragment's layout, and clears them again through ButterKnife's Unbinder contract.
 */
package com.solbeno.reader.core.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BaseRechargeFragment_ViewBinding implements Unbinder {
  private BaseRechargeFragment target;

  @UiThread
  public BaseRechargeFragment_ViewBinding(BaseRechargeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rg_recharge_type = Utils.findRequiredViewAsType(source, R.id.rg_recharge_type, "field 'rg_recharge_type'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRechargeFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rg_recharge_type = null;
  }
}
