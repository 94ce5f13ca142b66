/*
 * Adapter that shows one placeholder row when its data list is empty and otherwise a subclass's
 * normal rows. Row count, view type and holder creation all test isEmpty() the same way, so the
 * placeholder is position 0 with type VIEW_TYPE_EMPTY and is built from R.layout.viewholder_empty.
 * showEmpty stores the text, image and cleared click listener that the placeholder reads when
 * bound, while subclasses create and bind the data rows.
 */
package com.solbeno.reader.widget.recycleview.adpter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 带空布局的 adapter, 无数据的时候显示空的 item.
 */
public abstract class EmptyAdapter<T> extends BaseItemAdapter<T, BaseViewHolder> {

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static final int VIEW_TYPE_EMPTY = -99;

    private boolean loading;
    private String emptyText;
    private int emptyImageRes;
    private View.OnClickListener clickListener;

    public void showEmpty(String emptyText, int imageRes) {
        loading = false;
        this.emptyText = emptyText;
        this.emptyImageRes = imageRes;
        clickListener = null;
        // When the list is empty the count is 1, so this refreshes row 0, the placeholder.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    protected final void bindItemContent(BaseViewHolder holder, int position, List payloads) {
        if (getItemViewType(position) != VIEW_TYPE_EMPTY) {
            // Converts a row to a data index: with 1 header, row 3 becomes index 2.
            bindData(holder, position - getHeaderCount(), payloads);
        } else {
            bindEmptyViewHolder(holder);
        }
    }

    protected void bindEmptyViewHolder(BaseViewHolder holder) {
        // A holder of any other class is left unbound.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(loading, emptyImageRes, emptyText, clickListener);
        }
    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindData(BaseViewHolder holder, int position, List<Object> payloads);

    @NonNull
    public final BaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_EMPTY) {
            return createItemViewHolder(parent, viewType);
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_empty, parent, false));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        return getExtraItemType(position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Subclasses return their own row types here; -99 is taken by the placeholder and would route
     * a data row to it.
     */
    public int getExtraItemType(int position) {
        return 0;
    }

    static class EmptyViewHolder extends BaseViewHolder {
        @BindView(R.id.pb)
        ProgressBar pb;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv)
        TextView tv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(boolean onLoading, int imageRes, String text, View.OnClickListener clickListener) {
            pb.setVisibility(onLoading ? View.VISIBLE : View.GONE);
            // The image shows only when not loading and a resource id is set; 0 means no image.
            iv.setVisibility((!onLoading && imageRes != 0) ? View.VISIBLE : View.GONE);
            if (imageRes != 0) {
                iv.setImageResource(imageRes);
            }
            // A null listener clears any earlier click handling on the row.
            itemView.setOnClickListener(clickListener);
            // Null or empty text hides the label instead of leaving a blank line.
            if (!TextUtils.isEmpty(text)) {
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }
}
