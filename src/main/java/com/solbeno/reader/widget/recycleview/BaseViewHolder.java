/*
 * Base holder for list rows that looks up its annotated views on creation and passes row clicks
 * and long clicks to callbacks as data indexes, with header rows left out.
 */
package com.solbeno.reader.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solbeno.reader.widget.IndexCallback;
import com.solbeno.reader.widget.ItemClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A holder whose adapter position is still NO_POSITION (-1) also gets no listeners, since -1
     * is never at least headerCount.
     */
    public void bindClickListeners(ItemClickListener itemClickListener,
            IndexCallback itemLongClickListener, int headerCount) {


        // 只为header之后的item设置点击
        if (itemClickListener != null && getAdapterPosition() > headerCount - 1) {
            itemView.setOnClickListener(v -> this.dispatchItemClick(itemClickListener, headerCount, v));
        }

        if (itemLongClickListener != null && getAdapterPosition() > headerCount - 1) {
            itemView.setOnLongClickListener(v -> this.dispatchItemLongClick(itemLongClickListener, headerCount, v));
        }
    }

    private void dispatchItemClick(ItemClickListener clickListener, int headerCount, View v) {
        // A row being removed has no position and reports no click.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // Turns the adapter position into a data index: with 2 headers, position 5 reports index
        // 3.
        clickListener.onItemClick(getAdapterPosition() - headerCount);
    }

    private boolean dispatchItemLongClick(IndexCallback longClickListener, int headerCount, View v) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION)
            longClickListener.onIndexSelected(getAdapterPosition() - headerCount);
        // Returns true even without a position, so the long press is always consumed and no plain
        // click follows it.
        return true;
    }

}
