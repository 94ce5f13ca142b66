/*
 * Binds a BookStoreViewHolder's cover ImageView and name TextView to views found in an item view,
 * and clears them again on unbind. The constructor has to run before unbind, and unbind may run
 * only once.
 */
package com.solbeno.reader.core.book.type.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookStoreListAdapter$BookStoreViewHolder_ViewBinding implements Unbinder {
  private BookStoreListAdapter.BookStoreViewHolder target;

  @UiThread
  public BookStoreListAdapter$BookStoreViewHolder_ViewBinding(BookStoreListAdapter.BookStoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing from source
    // or the view is not of the given class.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreListAdapter.BookStoreViewHolder target = this.target;
    // The target reference is the guard: once it is null, a second unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
  }
}
