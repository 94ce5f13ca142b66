/*
 * Looks up the pager of a BannerTwoViewHolder in its item view and stores it on the holder. unbind
 * nulls that field so the holder no longer holds the view.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcityItemListAdapter$BannerTwoViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.BannerTwoViewHolder target;

  @UiThread
  public BookcityItemListAdapter$BannerTwoViewHolder_ViewBinding(
      BookcityItemListAdapter.BannerTwoViewHolder target, View source) {
    this.target = target;

    // Butter Knife throws if the id has no view or the view isn't a ViewPager, and the quoted text
    // names the field in that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.BannerTwoViewHolder target = this.target;
    // Target is nulled before the field is cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
