/*
 * Bookmark list built on EmptyAdapter: setData replaces the items, createItemViewHolder and
 * bindData fill one row per Bookmark, and setEmptyView passes a message and icon to the adapter's
 * empty state. With no header or footer, the positions passed to bindData index the bookmark list
 * directly.
 */
package com.solbeno.reader.core.read.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.adpter.EmptyAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 书签列表: chapter, start of the marked page, time and how far into the book it is.
 */
public class MarkAdapter extends EmptyAdapter<Bookmark> {

    public void setData(List<Bookmark> bookmarks) {
        replaceItems(bookmarks);
    }

    @SuppressWarnings("unchecked")
    public List<Bookmark> getData() {
        return getItems();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void setEmptyView(String message, int iconRes) {
        showEmpty(message, iconRes);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_read_mark, parent, false));
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position, List<Object> payloads) {
        MarkViewHolder h = (MarkViewHolder) holder;
        Bookmark mark = getData().get(position);
        h.tv_chapter.setText(mark.getChapterName());
        h.tv_text.setText(mark.getStartText());
        // time is read as epoch milliseconds and printed in the device's default time zone as
        // year-month-day hour:minute.
        h.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(mark.getTime())));
        // ratio is treated as a fraction: 0.4567 becomes 45.67 and prints as 45.7%, where %%
        // yields the literal percent sign.
        h.tv_ratio.setText(String.format(Locale.CHINA, "%.1f%%", mark.getRatio() * 100));
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    static class MarkViewHolder extends BaseViewHolder {
        /**
         * The views are looked up once per holder, so binding a row calls no findViewById.
         */
        final TextView tv_chapter, tv_text, tv_time, tv_ratio;

        MarkViewHolder(View itemView) {
            super(itemView);
            tv_chapter = itemView.findViewById(R.id.tv_chapter);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_ratio = itemView.findViewById(R.id.tv_ratio);
        }
    }
}
