/*
 * Shows BaseBook items as rows with a cover, title, author, intro, an optional status label, an
 * optional book-type label and a size line. createItemViewHolder inflates
 * viewholder_bookitem_type_h for each holder, and bindData fills the row from the item at the
 * given position.
 */
package com.solbeno.reader.core.book.type.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TypeListAdapter extends ReaderExpandAdapter<BaseBook> {


    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, List<Object> payLoads) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // Every field is read from items.get(position). Payloads are not used, so a partial update
        // still redraws the whole row.
        ImageLoader2.loadCover(viewHolder.itemView.getContext(), holder.iv_cover, items.get(position).getCover());
        holder.tv_name.setText(items.get(position).getName());
        holder.tv_author.setText(items.get(position).getAuthor());
        holder.tv_intro.setText(items.get(position).getIntro());

        // Any status other than BaseBook.SERIAL shows its status text, and serial books hide the
        // label. getStatus() must not be null here. Both branches set the visibility because a
        // recycled holder keeps the previous row's state.
        if (!items.get(position).getStatus().equals(BaseBook.SERIAL)) {
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(items.get(position).getStatusText());
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the type label; any
        // other value shows it.
        if (!TextUtils.isEmpty(items.get(position).getBookType())) {
            holder.tv_book_type.setVisibility(View.VISIBLE);
            holder.tv_book_type.setText(items.get(position).getBookType());
        } else {
            holder.tv_book_type.setVisibility(View.GONE);
        }
        // The number part comes from formatWan, and 字 is always appended after it.
        holder.tv_size.setText(StringUtils.formatWan(items.get(position).getSizeLong()) + "字");
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_bookitem_type_h, parent, false));
    }

    class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_intro)
        TextView tv_intro;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_book_type)
        TextView tv_book_type;
        @BindView(R.id.tv_size)
        TextView tv_size;

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
