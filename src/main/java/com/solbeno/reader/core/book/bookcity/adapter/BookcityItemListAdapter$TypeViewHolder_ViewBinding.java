/*
 * Binds the single LinearLayout of a TypeViewHolder, into which the adapter places one child per
 * book type, and releases it on unbind.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcityItemListAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.TypeViewHolder target;

  @UiThread
  public BookcityItemListAdapter$TypeViewHolder_ViewBinding(
      BookcityItemListAdapter.TypeViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view isn't a LinearLayout.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.line = null;
  }
}
