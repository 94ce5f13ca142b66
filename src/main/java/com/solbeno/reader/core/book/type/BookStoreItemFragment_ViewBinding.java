/*
 * Binds BookStoreItemFragment's list from the inflated view; unbind clears it once, and a second
 * call throws because target is already null.
 */
package com.solbeno.reader.core.book.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class BookStoreItemFragment_ViewBinding implements Unbinder {
  private BookStoreItemFragment target;

  @UiThread
  public BookStoreItemFragment_ViewBinding(BookStoreItemFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the field is nulled.
    this.target = null;

    target.list = null;
  }
}
