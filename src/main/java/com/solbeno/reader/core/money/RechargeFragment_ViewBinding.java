/*
 * Binds RechargeFragment's views. The constructor looks up the pager, balance text, amount layout
 * and confirm button by id and assigns them to the fragment's fields, after the parent binding has
 * bound its own views. The confirm button is wired to the fragment's onClick through a debouncing
 * listener. unbind clears these fields and the listener before delegating to the parent, and can
 * run only once per binding.
 */
package com.solbeno.reader.core.money;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class RechargeFragment_ViewBinding extends BaseRechargeFragment_ViewBinding {
  private RechargeFragment target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View btSureView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    // Rapid repeated taps are debounced before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    // A second unbind fails fast because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tv_money = null;
    target.flow = null;
    target.bt_sure = null;

    btSureView.setOnClickListener(null);
    btSureView = null;

    super.unbind();
  }
}
