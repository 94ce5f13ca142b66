/*
 * Displays book entries in a single row type, built by createBrowseViewHolder and filled by
 * bindBrowseViewHolder. BaseItemAdapter creates rows through onCreateViewHolder and binds them
 * through bindItemContent, and both simply forward to the browse-holder methods. Header and footer
 * counts are fixed at zero.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.NonNull;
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
import com.solbeno.reader.widget.recycleview.adpter.BaseItemAdapter;

import java.util.List;

/**
 * Recently read books: cover, name, author, status and how long ago each was read.
 */
public class ReadRecordListAdapter extends BaseItemAdapter<BaseBook, BaseViewHolder> {
    @Override
    protected void bindItemContent(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // The cast holds because onCreateViewHolder only creates BrowseViewHolder.
        bindBrowseViewHolder((BrowseViewHolder) viewHolder, position, payloads);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBrowseViewHolder(parent, viewType);
    }

    protected void bindBrowseViewHolder(BrowseViewHolder holder, int position, List<Object> payloads) {
        ImageLoader2.loadCover(holder.iv_cover, items.get(position).getCover());
        holder.tv_name.setText(items.get(position).getName());
        holder.tv_author.setText(items.get(position).getAuthor());
        // The state label appears only for books whose status differs from BaseBook.SERIAL. Serial
        // books hide it with GONE so it takes no space.
        if (!items.get(position).getStatus().equals(BaseBook.SERIAL)) {
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(items.get(position).getStatusText());
        } else {
            // Setting GONE here also resets recycled rows that showed a label for an earlier book.
            holder.tv_state.setVisibility(View.GONE);
        }
        // Converts the stored last-read time into relative text through StringUtils.formatTimeAgo.
        holder.tv_time.setText(StringUtils.formatTimeAgo(items.get(position).getLastReadTime()));
    }

    @NonNull
    public BrowseViewHolder createBrowseViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row itself.
        return new BrowseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookitem_read_record, parent, false));
    }

    /**
     * Reports no header rows, and getFooterCount below reports no footer rows, so the adapter
     * holds only book rows.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    class BrowseViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public BrowseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
