/*
 * Connects StatusLayout's annotated fields to its inflated views and string resources, and sends
 * clicks from bt_action, frame_many_buy_info, bt_buy and tv_state_member to StatusLayout.onClick.
 * StatusLayout's constructor reaches this through ButterKnife.bind(this) right after inflating, so
 * every bound field is set before the constructor goes on. unbind reverses this once, clearing the
 * fields and the four click listeners.
 */
package com.solbeno.reader.core.read;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class StatusLayout_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target marks the bindings as already released.
   */
  private StatusLayout target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View viewBtAction;

  private View viewFrameManyBuyInfo;

  private View viewTvStateMember;

  private View viewBtBuy;

  @UiThread
  public StatusLayout_ViewBinding(StatusLayout target) {
    // StatusLayout inflates its layout into itself, so the same view is both the binding target
    // and the root searched for ids.
    this(target, target);
  }

  @UiThread
  public StatusLayout_ViewBinding(final StatusLayout target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type, so a layout mismatch fails at bind time.
    target.tv_chapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tv_chapter'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_action, "field 'bt_action' and method 'onClick'");
    target.bt_action = Utils.castView(view, R.id.bt_action, "field 'bt_action'", Button.class);
    viewBtAction = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread's next loop
    // pass, so rapid repeated taps reach onClick at most once per pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line_buy_info = Utils.findRequiredViewAsType(source, R.id.line_buy_info, "field 'line_buy_info'", LinearLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.cb_auto_buy = Utils.findRequiredViewAsType(source, R.id.cb_auto_buy, "field 'cb_auto_buy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.frame_many_buy_info, "field 'frame_many_buy_info' and method 'onClick'");
    target.frame_many_buy_info = Utils.castView(view, R.id.frame_many_buy_info, "field 'frame_many_buy_info'", FrameLayout.class);
    viewFrameManyBuyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_many_buy_info is bound for display only and gets no click listener.
    target.tv_many_buy_info = Utils.findRequiredViewAsType(source, R.id.tv_many_buy_info, "field 'tv_many_buy_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'bt_buy' and method 'onClick'");
    target.bt_buy = Utils.castView(view, R.id.bt_buy, "field 'bt_buy'", Button.class);
    viewBtBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state_member, "field 'tv_state_member' and method 'onClick'");
    target.tv_state_member = Utils.castView(view, R.id.tv_state_member, "field 'tv_state_member'", TextView.class);
    viewTvStateMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Strings are read once from the view's resources; these are the same values showBuyInfo
    // writes to bt_buy and onClick compares against.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.load_again = res.getString(R.string.load_again);
    target.b_uy = res.getString(R.string.b_uy);
    target.go_login = res.getString(R.string.go_login);
    target.no_enough_go_recharge = res.getString(R.string.no_enough_go_recharge);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusLayout target = this.target;
    // A second unbind fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_chapter = null;
    target.tv_status = null;
    target.bt_action = null;
    target.line_buy_info = null;
    target.tv_balance = null;
    target.tv_price = null;
    target.cb_auto_buy = null;
    target.frame_many_buy_info = null;
    target.tv_many_buy_info = null;
    target.bt_buy = null;
    target.tv_state_member = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the StatusLayout.
    viewBtAction.setOnClickListener(null);
    viewBtAction = null;
    viewFrameManyBuyInfo.setOnClickListener(null);
    viewFrameManyBuyInfo = null;
    viewTvStateMember.setOnClickListener(null);
    viewTvStateMember = null;
    viewBtBuy.setOnClickListener(null);
    viewBtBuy = null;
  }
}
