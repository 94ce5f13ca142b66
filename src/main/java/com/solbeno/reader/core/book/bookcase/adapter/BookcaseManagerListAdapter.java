/*
 * Adapter for the bookcase manage screen that lists books and keeps a separate list of selected
 * books. Tapping a cell's mark toggles its book in that list. The adapter then notifies the
 * listener whether the selection is now empty and asks for a partial rebind that only refreshes
 * the mark. Select-all, deselect-all and remove-selected work on the same two lists and notify the
 * view and listener. The holder is built from one layout, and there are no header or footer rows.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.adpter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookcaseManagerListAdapter extends BaseItemAdapter<BaseBook, BaseViewHolder> {

    public static final int VIEW_TYPE_ITEM = 3;
    /**
     * Holds the same BaseBook objects as items; membership tests use BaseBook.equals through
     * contains and remove.
     */
    private List<BaseBook> selectedBooks;
    private OnChangeListener listener;

    public BookcaseManagerListAdapter() {
        selectedBooks = new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBookcaseViewHolder(parent, viewType);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public List<BaseBook> getSelectedItems() {
        return selectedBooks;
    }

    public void removeSelected() {
        // Selected books are removed from items, and the selection is emptied, so the listener is
        // always told true here.
        items.removeAll(selectedBooks);
        selectedBooks.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(true);
        }
    }

    public void setAllSelected(boolean isSelectAll) {
        if (isSelectAll) {
            selectedBooks.clear();
            // Select-all replaces the selection with every current item. Deselect removes only the
            // books still in items, so the selection ends up empty for them.
            selectedBooks.addAll(items);
        } else {
            selectedBooks.removeAll(items);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(selectedBooks.isEmpty());
        }
    }

    @NonNull
    public BaseViewHolder createBookcaseViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookcaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookcase_manager, parent, false));
    }

    @Override
    protected void bindItemContent(BaseViewHolder holder, final int viewPosition, List payloads) {
        BookcaseViewHolder bookcaseViewHolder = (BookcaseViewHolder) holder;
        // An empty payload list means a full bind; the non-empty payload sent by toggleSelection
        // takes the short path, which only updates the mark.
        if (payloads.isEmpty()) {
            ImageLoader2.loadThumbnail(holder.itemView.getContext(), bookcaseViewHolder.iv_cover, items.get(viewPosition).getCover());
            bookcaseViewHolder.tv_title.setText(items.get(viewPosition).getName());
            bookcaseViewHolder.item_cv.setSelected(selectedBooks.contains(items.get(viewPosition)));
            // The position is captured at bind time, so the click handler uses the index this cell
            // had when it was last fully bound.
            bookcaseViewHolder.item_cv.setOnClickListener(v -> toggleSelection(viewPosition, v));
            // Makes the selection list agree with the state just set on the mark.
            if (bookcaseViewHolder.item_cv.isSelected()) {
                if (!selectedBooks.contains(items.get(viewPosition))) {
                    selectedBooks.add(items.get(viewPosition));
                }
            } else {
                selectedBooks.remove(items.get(viewPosition));
            }
        } else {
            bookcaseViewHolder.item_cv.setSelected(selectedBooks.contains(items.get(viewPosition)));
        }
    }

    /**
     * Toggles the book at this position, e.g. tapping an unselected book at index 2 adds it,
     * reports false to the listener, and rebinds index 2 with a payload.
     */
    private void toggleSelection(int position, View v) {

        if (!selectedBooks.contains(items.get(position))) {
            selectedBooks.add(items.get(position));
        } else {
            selectedBooks.remove(items.get(position));
        }
        if (listener != null) {
            listener.onChange(selectedBooks.isEmpty());
        }
        // A non-null payload makes the rebind take the payload branch, so the cover and title are
        // not reloaded.
        notifyItemChanged(position,new Object());
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    class BookcaseViewHolder extends BaseViewHolder {
        @BindView(R.id.item_cv)
        ImageView item_cv;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public BookcaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnChangeListener {
        /**
         * Receives true when no book is selected, e.g. to disable actions that need a selection.
         */
        void onChange(boolean empty);
    }
}
