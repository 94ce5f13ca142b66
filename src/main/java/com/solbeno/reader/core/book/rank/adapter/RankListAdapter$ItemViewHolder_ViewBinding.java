/*
 * Fills the eight view fields of a ranking row holder from its item view by id, and nulls them all
 * on unbind so the holder no longer references those views.
 */
package com.solbeno.reader.core.book.rank.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class RankListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RankListAdapter.ItemViewHolder target;

  @UiThread
  public RankListAdapter$ItemViewHolder_ViewBinding(RankListAdapter.ItemViewHolder target,
      View source) {
    // Keeping the target lets unbind find the holder later; source must be the row's root view
    // that contains these ids.
    this.target = target;

    // Lookups are required: a missing id or a view of another class fails here with the quoted
    // field name in the message, rather than later as a null field in bindData.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.frame_rank_num = Utils.findRequiredViewAsType(source, R.id.frame_rank_num, "field 'frame_rank_num'", FrameLayout.class);
    target.tv_rank_num = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tv_rank_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_book_type = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tv_book_type'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice is rejected, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.frame_rank_num = null;
    target.tv_rank_num = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_state = null;
    target.tv_book_type = null;
    target.tv_size = null;
  }
}
