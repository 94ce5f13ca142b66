/*
 * Shows a list of HotBookName items, one tv_title row each, with no header or footer rows, so
 * adapter positions index the items directly.
 */
package com.solbeno.reader.core.book.hot.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.HotBookName;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.adpter.BaseItemAdapter;

import java.util.List;

/**
 * One title row per hot book name.
 */
public class HotBookNameAdapter extends BaseItemAdapter<HotBookName, BaseViewHolder> {

    /**
     * Each row is a plain BaseViewHolder; the title view is looked up on every bind instead of
     * being cached.
     */
    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hot_book_name, parent, false));
    }

    /**
     * position is used directly as the index into items because both the header count and the
     * footer count are zero.
     */
    @Override
    protected void bindItemContent(BaseViewHolder holder, int position, List<Object> payloads) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(items.get(position).getTitle());
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }
}
