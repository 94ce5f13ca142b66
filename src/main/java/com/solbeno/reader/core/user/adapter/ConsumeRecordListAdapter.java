/*
 * Renders each consumption record as a text-only row showing name, coin amount text, chapter-count
 * text and date. ReaderExpandAdapter creates item rows through createItemViewHolder and fills them
 * through bindData.
 */
package com.solbeno.reader.core.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.user.ConsumeRecord;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class ConsumeRecordListAdapter extends ReaderExpandAdapter<ConsumeRecord> {
    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // The cast holds because createItemViewHolder builds only this ViewHolder type for item
        // rows.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_name.setText(items.get(position).getName());
        holder.tv_coin.setText(items.get(position).getCoinText());
        // The record supplies ready-formatted text for the chapter count, so no formatting happens
        // here.
        holder.tv_chapter_count.setText(items.get(position).getChapterCountText());
        holder.tv_date.setText(items.get(position).getDate());
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses attachToRoot false, so the RecyclerView attaches the inflated row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_consume_record, parent, false));
    }

    /**
     * The fields are package-private so the binding class can assign the views found by these ids.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_coin)
        TextView tv_coin;
        @BindView(R.id.tv_chapter_count)
        TextView tv_chapter_count;
        @BindView(R.id.tv_date)
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
