/*
 * Connects a UserInfoFragment to its layout. It stores six views in the fragment's fields and
 * routes clicks on the header, nickname and gender rows to the single onClick, which branches on
 * the view id. unbind clears the fields, detaches all three listeners and may be called only once.
 */
package com.solbeno.reader.core.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * The three row views are kept here so that unbind can detach their listeners; only
   * frame_nickname is also a fragment field.
   */
  private View frameNicknameView;

  private View frameHeaderView;

  private View frameGenderView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    // frame_nickname is both a field and a click target, so it is found once and then cast; the
    // description names both uses for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.frame_nickname, "field 'frame_nickname' and method 'onClick'");
    // castView throws if the view is not a FrameLayout.
    target.frame_nickname = Utils.castView(view, R.id.frame_nickname, "field 'frame_nickname'", FrameLayout.class);
    frameNicknameView = view;
    // Each row gets its own debounced listener, but all of them call the same onClick with the
    // clicked view, so onClick tells them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_nickid = Utils.findRequiredViewAsType(source, R.id.tv_nickid, "field 'tv_nickid'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    // frame_header and frame_gender have no fragment field; they exist here only as click targets.
    view = Utils.findRequiredView(source, R.id.frame_header, "method 'onClick'");
    frameHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_gender, "method 'onClick'");
    frameGenderView = view;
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
    UserInfoFragment target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_header = null;
    target.frame_nickname = null;
    target.tv_nickname = null;
    target.tv_nickid = null;
    target.tv_gender = null;

    // Removing the listeners means the row views no longer reference the fragment after unbind.
    frameNicknameView.setOnClickListener(null);
    frameNicknameView = null;
    frameHeaderView.setOnClickListener(null);
    frameHeaderView = null;
    frameGenderView.setOnClickListener(null);
    frameGenderView = null;
  }
}
