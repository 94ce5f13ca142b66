/*
 * Binds the views a FiveViewHolder needs by id: the section header's title and "more" text, the
 * lead book's row with its seven fields, and the flow container for the remaining books. unbind
 * nulls all eleven fields and can run only once per binding object.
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
import com.warm.flowlayout.FlowLayout;

public class BookcityItemListAdapter$FiveViewHolder_ViewBinding implements Unbinder {
  private BookcityItemListAdapter.FiveViewHolder target;

  @UiThread
  public BookcityItemListAdapter$FiveViewHolder_ViewBinding(
      BookcityItemListAdapter.FiveViewHolder target, View source) {
    this.target = target;

    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // line_item is the row the adapter makes clickable for the lead book. The seven fields after
    // it are looked up under this holder's view, using the same ids that a single-book row uses.
    target.line_item = Utils.findRequiredViewAsType(source, R.id.line_item, "field 'line_item'", LinearLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_book_type = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tv_book_type'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    // The adapter puts one cell into flow for each book after the first. As with the other fields,
    // a missing id or a view of another class throws here, and the quoted text names the field.
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcityItemListAdapter.FiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of doing nothing.
    this.target = null;

    target.tv_type_name = null;
    target.tv_more = null;
    target.line_item = null;
    target.iv_cover = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_book_type = null;
    target.tv_size = null;
    target.tv_intro = null;
    target.flow = null;
  }
}
