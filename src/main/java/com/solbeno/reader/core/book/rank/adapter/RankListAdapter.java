/*
 * Binds BaseBook items into ranking rows: cover, one-based rank number, name, author, an optional
 * status label, an optional book type and a formatted word count. Rows are inflated from a
 * dedicated layout and held by ItemViewHolder, whose fields are found by id.
 */
package com.solbeno.reader.core.book.rank.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class RankListAdapter extends ReaderExpandAdapter<BaseBook> {

  @Override protected void bindData(BaseViewHolder baseHolder, final int position,
      List<Object> payloads) {
    ItemViewHolder holder = (ItemViewHolder) baseHolder;
    ImageLoader2.loadCover(holder.iv_cover, items.get(position).getCover());
    holder.frame_rank_num.setVisibility(View.VISIBLE);
    // The rank is the list position plus one, so position 0 shows 1.
    holder.tv_rank_num.setText(String.valueOf(position + 1));
    holder.tv_name.setText(items.get(position).getName());
    holder.tv_author.setText(items.get(position).getAuthor());
    // Both visibility branches are set because holders are reused; only books whose status is not
    // BaseBook.SERIAL show the status text.
    if (!items.get(position).getStatus().equals(BaseBook.SERIAL)) {
      holder.tv_state.setVisibility(View.VISIBLE);
      holder.tv_state.setText(items.get(position).getStatusText());
    } else {
      holder.tv_state.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(items.get(position).getBookType())) {
      holder.tv_book_type.setVisibility(View.VISIBLE);
      holder.tv_book_type.setText(items.get(position).getBookType());
    } else {
      holder.tv_book_type.setVisibility(View.GONE);
    }
    // The size goes through StringUtils.formatWan and gets the character 字 appended.
    holder.tv_size.setText(StringUtils.formatWan(items.get(position).getSizeLong()) + "字");
  }

  @Override protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; parent is still passed
    // so its layout params apply.
    return new ItemViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_book_rank, parent,
            false));
  }

  /**
   * Fields are assigned by the view binding for this holder, not by code here.
   */
  class ItemViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_cover) ImageView iv_cover;
    @BindView(R.id.frame_rank_num) FrameLayout frame_rank_num;
    @BindView(R.id.tv_rank_num) TextView tv_rank_num;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_author) TextView tv_author;
    @BindView(R.id.tv_state) TextView tv_state;
    @BindView(R.id.tv_book_type) TextView tv_book_type;
    @BindView(R.id.tv_size) TextView tv_size;

    ItemViewHolder(View itemView) {
      super(itemView);
    }
  }
}
