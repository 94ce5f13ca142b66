/*
 * ButterKnife binding for the manager list holder that assigns its cover, selection mark and title
 * views and nulls them on unbind. Like the other binding, it can be unbound only once.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcaseManagerListAdapter$BookcaseViewHolder_ViewBinding implements Unbinder {
  private BookcaseManagerListAdapter.BookcaseViewHolder target;

  @UiThread
  public BookcaseManagerListAdapter$BookcaseViewHolder_ViewBinding(BookcaseManagerListAdapter.BookcaseViewHolder target,
      View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // item_cv is bound as an ImageView, which the holder's field type must match or the lookup
    // throws.
    target.item_cv = Utils.findRequiredViewAsType(source, R.id.item_cv, "field 'item_cv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcaseManagerListAdapter.BookcaseViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.item_cv = null;
    target.tv_title = null;
  }
}
