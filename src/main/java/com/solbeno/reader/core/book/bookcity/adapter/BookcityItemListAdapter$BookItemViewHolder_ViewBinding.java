/*
 * Wires the seven views of a single-book row into a BookItemViewHolder by id: cover, status, name,
 * author, type, size and intro. unbind releases them again. The constructor is marked for the UI
 * thread because it reads the view tree, and it needs every one of these ids to be present in the
 * source view.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BookcityItemListAdapter$BookItemViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.BookItemViewHolder target;

  @UiThread
  public BookcityItemListAdapter$BookItemViewHolder_ViewBinding(
      BookcityItemListAdapter.BookItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the quoted text
    // names the field in that message. A layout lacking any one of these seven ids therefore fails
    // in this constructor.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_book_type = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tv_book_type'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.BookItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException instead of a
    // silent no-op.
    this.target = null;

    target.iv_cover = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_book_type = null;
    target.tv_size = null;
    target.tv_intro = null;
  }
}
