/*
 * Shows a list of BookType items as cells with a cover and a name. createItemViewHolder inflates
 * one cell per holder, and bindData fills it from the item at the given position.
 */
package com.solbeno.reader.core.book.type.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class BookStoreListAdapter extends ReaderExpandAdapter<BookType> {
    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, List<Object> payLoads) {
        BookStoreViewHolder holder = (BookStoreViewHolder) viewHolder;
        // Payloads are ignored, so every bind reloads the cover and resets the name.
        ImageLoader2.loadCover(holder.iv_cover.getContext(), holder.iv_cover, items.get(position).getCover());
        holder.tv_name.setText(items.get(position).getName());

    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the inflated cell itself; parent only
        // supplies the layout params.
        return new BookStoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_book_store,parent,false));
    }

    class BookStoreViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;


        public BookStoreViewHolder(View itemView) {
            super(itemView);
            // This relies on iv_cover already being set once super(itemView) returns.
            DisplayUtils.setGridItemSize(iv_cover,3);
        }
    }
}
