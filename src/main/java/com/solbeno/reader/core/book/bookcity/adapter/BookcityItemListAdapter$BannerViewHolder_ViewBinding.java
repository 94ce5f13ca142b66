/*
 * Binds the pager and indicator of a BannerViewHolder to views found by id in its item view.
 * unbind nulls both so the holder stops referencing them, and it works only once.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.IndicatorView;

public class BookcityItemListAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.BannerViewHolder target;

  @UiThread
  public BookcityItemListAdapter$BannerViewHolder_ViewBinding(
      BookcityItemListAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // The indicator must be the app's IndicatorView. A view of any other class under this id fails
    // the type check and throws.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above instead of doing
    // nothing.
    this.target = null;

    target.pager = null;
    target.indicator = null;
  }
}
