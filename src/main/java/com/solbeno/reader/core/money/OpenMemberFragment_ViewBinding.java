/*
 * Extends the base binding, so the inherited toolbar and payment group are bound first. It then
 * binds flow and bt_sure and sends taps on bt_sure and bt_member_intro to
 * OpenMemberFragment.onClick, which tells them apart by view id.
 */
package com.solbeno.reader.core.money;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class OpenMemberFragment_ViewBinding extends BaseRechargeFragment_ViewBinding {
  private OpenMemberFragment target;

  private View sureView;
  private View introView;

  @UiThread
  public OpenMemberFragment_ViewBinding(final OpenMemberFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_member_intro has no field; only its listener is attached, and introView keeps the view so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.bt_member_intro, "method 'onClick'");
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenMemberFragment target = this.target;
    // This check runs before super.unbind, so a repeated call fails here without touching the base
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flow = null;
    target.bt_sure = null;

    sureView.setOnClickListener(null);
    sureView = null;
    introView.setOnClickListener(null);
    introView = null;

    // The base unbind runs last and clears toolbar and rg_recharge_type.
    super.unbind();
  }
}
