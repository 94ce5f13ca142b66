/*
 * Binds the section title and "more" text of a TitleViewHolder by id. unbind releases both and may
 * run only once.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcityItemListAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.TitleViewHolder target;

  @UiThread
  public BookcityItemListAdapter$TitleViewHolder_ViewBinding(
      BookcityItemListAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    // The adapter sets the visibility of tv_more from whether the item's data string is empty.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so calling unbind twice throws.
    this.target = null;

    target.tv_type_name = null;
    target.tv_more = null;
  }
}
