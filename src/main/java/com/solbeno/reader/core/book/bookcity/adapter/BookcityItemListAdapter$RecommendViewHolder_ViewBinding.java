/*
 * Binds the three recommendation slots of a RecommendViewHolder by id. Each slot has a row, a
 * title, a body text and a cover, with ids ending in 1, 2 or 3. unbind nulls all twelve fields and
 * may run only once.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcityItemListAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.RecommendViewHolder target;

  /**
   * Marked for the UI thread because it reads the view tree. Lookups run in order, so a missing id
   * throws after the earlier fields have already been assigned on target.
   */
  @UiThread
  public BookcityItemListAdapter$RecommendViewHolder_ViewBinding(
      BookcityItemListAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    // Each slot binds row, title, body and cover in that order. The adapter fills slot n from list
    // entry n - 1 and makes the row its click target.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_body1 = Utils.findRequiredViewAsType(source, R.id.tv_body1, "field 'tv_body1'", TextView.class);
    target.iv_cover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover1, "field 'iv_cover1'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_body2 = Utils.findRequiredViewAsType(source, R.id.tv_body2, "field 'tv_body2'", TextView.class);
    target.iv_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'iv_cover2'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_body3 = Utils.findRequiredViewAsType(source, R.id.tv_body3, "field 'tv_body3'", TextView.class);
    target.iv_cover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover3, "field 'iv_cover3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled first, a second unbind reaches the check above and throws.
    this.target = null;

    // Clearing all twelve fields lets the holder outlive its item view without keeping that view's
    // children.
    target.line1 = null;
    target.tv_title1 = null;
    target.tv_body1 = null;
    target.iv_cover1 = null;
    target.line2 = null;
    target.tv_title2 = null;
    target.tv_body2 = null;
    target.iv_cover2 = null;
    target.line3 = null;
    target.tv_title3 = null;
    target.tv_body3 = null;
    target.iv_cover3 = null;
  }
}
