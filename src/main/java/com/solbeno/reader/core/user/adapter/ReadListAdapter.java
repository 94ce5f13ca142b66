/*
 * Shows reading records in a RecyclerView, one row per entry of the inherited data list, with no
 * header or footer rows. onCreateViewHolder inflates the viewholder_read_record layout into a
 * BrowseViewHolder. onBindViewHolder casts each holder back to that type, and bindItemView fills
 * the cover, name, author, status and formatted last-read time from the entry at the same
 * position.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.utils.TimeUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader;
import com.solbeno.reader.widget.recycleview.RecycleViewHolder;
import com.solbeno.reader.widget.recycleview.adpter.BaseRecycleAdapter;

import java.util.List;

public class ReadListAdapter extends BaseRecycleAdapter {

    @Override
    protected void onBindViewHolder(RecycleViewHolder holder, int position, List payloads) {
        // The cast holds because onCreateViewHolder returns a BrowseViewHolder for every viewType;
        // payloads are passed on but bindItemView does not read them.
        bindItemView((BrowseViewHolder) holder, position, payloads);
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Content ViewHolder
        return createBrowseViewHolder(parent, viewType);
    }

    protected void bindItemView(BrowseViewHolder holder, int position, List<Object> payloads) {
        // Each row indexes data with the raw position, so this relies on the header count being
        // zero.
        ImageLoader.load(holder.iv_cover, data.get(position).getCover());
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_author.setText(data.get(position).getAuthor());
        holder.tv_status.setText(data.get(position).getStatusText());
        holder.tv_time.setText(TimeUtils.formatTime(data.get(position).getLastReadTime()));
    }

    @NonNull
    public BrowseViewHolder createBrowseViewHolder(@NonNull ViewGroup parent, int viewType){
        // Passing attachToRoot false applies the parent's layout params but leaves attaching the
        // row to the RecyclerView.
        return new BrowseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_read_record, parent, false));
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Its annotated fields are the ones ReadListAdapter$BrowseViewHolder_ViewBinding assigns and
     * later sets to null.
     */
    class BrowseViewHolder extends RecycleViewHolder {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public BrowseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
