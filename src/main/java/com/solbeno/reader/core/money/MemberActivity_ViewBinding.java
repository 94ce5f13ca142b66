/*
 * Wires MemberActivity's seven view fields to views found by id and routes taps on the open-member
 * button to MemberActivity.onClick. On unbind it clears both the fields and that listener.
 */
package com.solbeno.reader.core.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View openMemberView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The single-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.iv_vip_label = Utils.findRequiredViewAsType(source, R.id.iv_vip_label, "field 'iv_vip_label'", ImageView.class);
    target.tv_vip_state = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tv_vip_state'", TextView.class);
    target.tv_vip_word = Utils.findRequiredViewAsType(source, R.id.tv_vip_word, "field 'tv_vip_word'", TextView.class);
    // The lookup is split into findRequiredView and castView so the same view can both fill
    // bt_open_member and receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_open_member, "field 'bt_open_member' and method 'onClick'");
    target.bt_open_member = Utils.castView(view, R.id.bt_open_member, "field 'bt_open_member'", Button.class);
    // openMemberView is kept so unbind can detach the listener after bt_open_member itself has
    // been set to null.
    openMemberView = view;
    // DebouncingOnClickListener ignores repeat taps arriving in quick succession, so a double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_header = null;
    target.iv_vip_label = null;
    target.tv_vip_state = null;
    target.tv_vip_word = null;
    target.bt_open_member = null;
    target.list = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    openMemberView.setOnClickListener(null);
    openMemberView = null;
  }
}
