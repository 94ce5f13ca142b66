/*
 * Base adapter without headers whose footer and empty rows show a status: a progress bar, a
 * message, an optional icon and an optional click action. The show methods write that status into
 * shared fields and redraw the last adapter position; bindFooter and bindEmpty then copy the
 * fields into whichever of the two holders is bound there.
 */
package com.solbeno.reader.widget.recycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.widget.recycleview.adpter.HeaderFooterAdapter;

public abstract class ReaderExpandAdapter<T> extends HeaderFooterAdapter<T> {
    /**
     * Status shared by the footer and empty rows, written only by the show methods below.
     */
    private boolean showProgress;
    private String message;
    /**
     * Zero means no icon. showLoading and showMessage leave it as it was, so an earlier icon stays
     * on the empty row after them.
     */
    private int iconResId;
    private View.OnClickListener clickListener;

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        logViewAttached(holder);
    }

    /**
     * Reports no headers, and the header hooks below accordingly create and bind nothing.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindHeader(BaseViewHolder holder, int position) {

    }

    @Override
    protected void bindFooter(BaseViewHolder holder) {
        if (holder instanceof TailViewHolder) {
            ((TailViewHolder) holder).bind(showProgress, message, clickListener);
        }
    }
    @Override
    protected void bindEmpty(BaseViewHolder holder) {
        if(holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(showProgress, iconResId, message, clickListener);
        }
    }
    /**
     * Clears any click action; a kept icon is hidden while loading, since the empty row shows an
     * icon only when not loading.
     */
    public void showLoading(String msg) {
        showProgress = true;
        this.message = msg;
        this.clickListener = null;
        // 通知最后一项的内容变化
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Like showLoading without the progress bar; an icon set earlier shows again on the empty row.
     */
    public void showMessage(String msg) {
        showProgress = false;
        this.message = msg;
        this.clickListener = null;
        notifyItemChanged(getItemCount() - 1);
    }

    public void showMessageWithIcon(String msg, int icon) {
        showProgress = false;
        this.message = msg;
        this.iconResId = icon;
        this.clickListener = null;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Only this method and showError set a click action; passing null sets none.
     */
    public void showMessageWithAction(String msg, int icon, View.OnClickListener clickListener) {
        showProgress = false;
        this.message = msg;
        this.iconResId = icon;
        this.clickListener = clickListener;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Message, icon and action all come from the exception; a null message leaves the text view
     * empty.
     */
    public void showError(KnownException exception) {
        showProgress = false;
        this.message = exception.getMessage();
        this.iconResId = exception.getErrorIcon();
        this.clickListener = exception.getActionListener();
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * 调用默认的onViewAttachedToWindow()并记录ViewHolder的类型名
     */
    public void logViewAttached(@NonNull BaseViewHolder holder) {
        // The parent's attach handling runs here rather than in onViewAttachedToWindow, so this
        // call must stay.
        super.onViewAttachedToWindow(holder);
        Log.d("xxx", "onViewAttachedToWindow: " + (holder.getClass().getSimpleName()));

    }
    @Override
    protected BaseViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_tail, parent, false);
        return new TailViewHolder(view);
    }

    @Override
    protected BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_empty, parent, false);
        return new EmptyViewHolder(view);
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

        public void bind(boolean showLoading, int iconId, String msg, View.OnClickListener listener) {
            this.pb.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            // The image is still loaded while hidden, so a later non-loading bind with the same id
            // only has to change visibility.
            this.iv.setVisibility(!showLoading && iconId != 0 ? View.VISIBLE : View.GONE);
            if (iconId != 0) {
                this.iv.setImageResource(iconId);
            }
            // Replaces any listener on the whole row; null removes it, so a stale action is not
            // kept.
            this.itemView.setOnClickListener(listener);
            this.tv.setText(msg);
        }
    }
    static class TailViewHolder extends BaseViewHolder {
        @BindView(R.id.pb)
        ProgressBar pb;
        @BindView(R.id.tv)
        TextView tv;

        public TailViewHolder(View itemView) {
            super(itemView);

        }

        public void bind(boolean showLoading, String msg, View.OnClickListener listener) {
            // The tail row has no icon, only the progress bar and the message.
            this.pb.setVisibility(showLoading ? View.VISIBLE : View.GONE);
            this.itemView.setOnClickListener(listener);
            this.tv.setText(msg);
        }
    }
}
