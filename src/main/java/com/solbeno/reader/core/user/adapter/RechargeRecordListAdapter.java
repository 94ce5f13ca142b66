/*
 * Renders each recharge record as a text row showing the money amount text, date and type text.
 * ReaderExpandAdapter creates item rows through createItemViewHolder and fills them through
 * bindData.
 */
package com.solbeno.reader.core.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.user.RechargeRecord;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class RechargeRecordListAdapter extends ReaderExpandAdapter<RechargeRecord> {
    @Override
    protected void bindData(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // The cast relies on createItemViewHolder producing only this ViewHolder type for item
        // rows.
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_money.setText(items.get(position).getMoneyText());
        holder.tv_date.setText(items.get(position).getDate());
        holder.tv_type.setText(items.get(position).getTypeText());
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the RecyclerView attaches the row.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_recharge_record, parent, false));
    }

    /**
     * The fields are package-private so the binding class can assign the views found by these ids.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_type)
        TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
