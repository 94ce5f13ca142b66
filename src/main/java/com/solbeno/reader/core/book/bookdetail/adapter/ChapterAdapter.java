/*
 * Shows each Chapter as one row holding its name, with the selected state set for VIP chapters.
 * Every row uses a single ChapterViewHolder type, and the adapter declares no header or footer
 * rows.
 */
package com.solbeno.reader.core.book.bookdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.adpter.BaseItemAdapter;

import java.util.List;

public class ChapterAdapter extends BaseItemAdapter<Chapter, BaseViewHolder> {
    class ChapterViewHolder extends BaseViewHolder {
        TextView title;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types get the same holder, which bindItemContent relies on when it casts.
        return createChapterHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder createChapterHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_detail_chapter, parent, false));
    }

    @Override
    protected void bindItemContent(BaseViewHolder holder, int position, List payloads) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        chapterViewHolder.title.setText(items.get(position).getName());
        // Only the selected state distinguishes VIP chapters; any visual difference comes from
        // what the row layout applies to that state.
        chapterViewHolder.title.setSelected(items.get(position).isVip());
    }

    @Override
    public int getHeaderCount() {
        // With zero headers and footers, positions map directly onto items, and ChapterFragment
        // uses those positions as chapter indexes.
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }
}
