/*
 * ButterKnife binding that fills the list view holder's four view fields from its item layout and
 * clears them again on unbind. Binding must happen before the holder is used, and unbind may run
 * only once.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.czy1121.view.CornerLabelView;
import com.solbeno.reader.R;

public class BookcaseListAdapter$BookcaseViewHolder_ViewBinding implements Unbinder {
  private BookcaseListAdapter.BookcaseViewHolder target;

  @UiThread
  public BookcaseListAdapter$BookcaseViewHolder_ViewBinding(BookcaseListAdapter.BookcaseViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type, so
    // a layout change shows up at bind time.
    target.frame_cover = Utils.findRequiredViewAsType(source, R.id.frame_cover, "field 'frame_cover'", FrameLayout.class);
    target.clv = Utils.findRequiredViewAsType(source, R.id.clv, "field 'clv'", CornerLabelView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookcaseListAdapter.BookcaseViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the holder is no longer referenced from here.
    this.target = null;

    target.frame_cover = null;
    target.clv = null;
    target.iv_cover = null;
    target.tv_title = null;
  }
}
