/*
 * Renders each purchase record as a row with a cover image, book name, coin text and date.
 * ReaderExpandAdapter gets rows from createItemViewHolder and fills them through bindData from the
 * items list.
 */
package com.solbeno.reader.core.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.user.BuyBookRecord;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class BuyBookRecordListAdapter extends ReaderExpandAdapter<BuyBookRecord> {
    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // The cast relies on createItemViewHolder building only this ViewHolder type for item
        // rows.
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cover is loaded through ImageLoader2 from the record's cover value, and the text
        // fields are set directly from the record's getters.
        ImageLoader2.loadCover(holder.iv_cover, items.get(position).getCover());
        holder.tv_name.setText(items.get(position).getName());
        holder.tv_coin.setText(items.get(position).getCoinText());
        holder.tv_date.setText(items.get(position).getDate());
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_buy_book_record, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_coin)
        TextView tv_coin;
        @BindView(R.id.tv_date)
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
