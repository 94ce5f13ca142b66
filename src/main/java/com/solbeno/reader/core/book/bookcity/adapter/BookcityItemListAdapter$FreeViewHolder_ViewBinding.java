/*
 * Binds the two header texts, the CountLayout and the flow container of a FreeViewHolder by id,
 * and clears all four on unbind. unbind may run only once.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.CountLayout;
import com.warm.flowlayout.FlowLayout;

public class BookcityItemListAdapter$FreeViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.FreeViewHolder target;

  @UiThread
  public BookcityItemListAdapter$FreeViewHolder_ViewBinding(
      BookcityItemListAdapter.FreeViewHolder target, View source) {
    this.target = target;

    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // count_free must be the app's CountLayout, or the type check throws. The adapter sets its
    // over time from the first free book.
    target.count_free = Utils.findRequiredViewAsType(source, R.id.count_free, "field 'count_free'", CountLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.FreeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above.
    this.target = null;

    target.tv_type_name = null;
    target.tv_more = null;
    target.count_free = null;
    target.flow = null;
  }
}
