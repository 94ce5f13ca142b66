/*
 * Extends the book detail chapter adapter for the reading screen: it records which row was clicked
 * last before passing the click on, and colors the row at currentPos. Both positions start at -1,
 * which matches no row.
 */
package com.solbeno.reader.core.read.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 阅读页目录: the book detail's chapter rows, with the chapter being read marked.
 */
public class ChapterAdapter extends com.solbeno.reader.core.book.bookdetail.adapter.ChapterAdapter {
    private int currentPos = -1;
    private int clickedPos = -1;

    public void setData(List<Chapter> chapters) {
        replaceItems(chapters);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        setItemClickListener(position -> {
            clickedPos = position;
            listener.onItemClick(position);
        });
    }

    public void setCurrentPos(int currentPos) {
        // Only stores the index; rows change color the next time they are bound.
        this.currentPos = currentPos;
    }

    public int getClickedPos() {
        return clickedPos;
    }

    @Override
    protected void bindItemContent(BaseViewHolder holder, int position, List payloads) {
        super.bindItemContent(holder, position, payloads);
        // Every bind sets a color, so a recycled row never keeps the highlight from another
        // position.
        holder.itemView.setBackgroundColor(position == currentPos ? ContextCompat.getColor(holder.itemView.getContext(), R.color.read_chapter_current) : Color.TRANSPARENT);
    }
}
