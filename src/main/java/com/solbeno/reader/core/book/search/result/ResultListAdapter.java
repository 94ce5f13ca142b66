/*
 * Turns one BookSearch response into a flat list of ListItem rows for a RecyclerView, and each
 * row's view type picks its layout and holder. If the response has book items, the rows are a
 * title with their count, one row per book, and then one row holding the hot books in a
 * FlowLayout. Without book items, only a single empty-type row holding the hot books is built.
 * Clicks on book rows and on books inside flow rows go to the one OnBookClickListener set by the
 * owner. updateResults rebuilds the rows and refreshes the whole list.
 */
package com.solbeno.reader.core.book.search.result;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookSearch;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.warm.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultListAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. A RecyclerView position is an index into this list, and
     * getItemViewType reads each row's type from it.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * View types are negative constants. createItemViewHolder maps each one to a layout, and any
     * other value falls back to the book row layout.
     */
    private static final int TYPE_TITLE = -1;
    private static final int TYPE_BOOK = -2;
    private static final int TYPE_HOT = -3;
    private static final int TYPE_EMPTY = -4;

    /**
     * Shared by every flow row. Once a fill has happened, bindFlowItems skips any FlowLayout that
     * already has children. updateResults resets it to false so the next bind rebuilds from the
     * new data.
     */
    private boolean flowLoaded;

    private OnBookClickListener onBookClickListener;

    public ResultListAdapter(BookSearch bookSearch) {
        super();
        buildItems(bookSearch);
    }

    public void setOnBookClickListener(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    /**
     * Rows and the flow flag are cleared before rebuilding so old rows never mix with new ones.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateResults(BookSearch bookSearch) {
        items.clear();
        flowLoaded = false;
        buildItems(bookSearch);
        notifyDataSetChanged();
    }

    /**
     * Example: 3 book items and 5 hot books give 5 rows. Index 0 is the title with 3 put into %d,
     * indexes 1 to 3 are book rows, and index 4 is one hot row holding all 5 hot books. Zero or
     * null book items give a single empty row instead. The hot list is stored as given, even when
     * it is empty.
     */
    private void buildItems(BookSearch bookSearch) {
        if (!Preconditions.isNullOrEmpty(bookSearch.getBookItems())) {
            // Locale.CHINA fixes how %d is formatted, whatever the device locale.
            items.add(new ListItem(String.format(Locale.CHINA, "一共为您找到%d本书", bookSearch.getBookItems().size())));
            addBooks(bookSearch.getBookItems());
            items.add(new ListItem(bookSearch.getHotBooks()));
        } else {
            items.add(ListItem.createEmpty(bookSearch.getHotBooks()));
        }
    }

    private void addBooks(List<BaseBook> books) {
        for (BaseBook item : books) {
            items.add(new ListItem(item));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TypeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_result_type, parent, false));
            case TYPE_BOOK:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookitem_search_h, parent, false));
            case TYPE_HOT:
                return new HotItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_result_hot, parent, false));
            case TYPE_EMPTY:
                return new EmptyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_result_empty, parent, false));
            default:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookitem_search_h, parent, false));
        }
    }

    public void bindItemViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // The cast in each case holds because createItemViewHolder built the holder from the same
        // view type.
        switch (getItemViewType(position)) {
            case TYPE_BOOK:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                ImageLoader2.loadCover(holder.itemView.getContext(), itemViewHolder.iv_cover, items.get(position).book.getCover());
                itemViewHolder.tv_name.setText(items.get(position).book.getName());
                itemViewHolder.tv_author.setText(items.get(position).book.getAuthor());
                itemViewHolder.tv_intro.setText(items.get(position).book.getIntro());
                // A book whose status equals BaseBook.SERIAL hides the state label, and any other
                // status shows its status text. getStatus must not return null here, since equals
                // is called on it.
                if (!items.get(position).book.getStatus().equals(BaseBook.SERIAL)) {
                    itemViewHolder.tv_state.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_state.setText(items.get(position).book.getStatusText());
                } else {
                    itemViewHolder.tv_state.setVisibility(View.GONE);
                }
                // TextUtils.isEmpty treats null as empty too, so the type label shows only for a
                // real, non-empty type.
                if (!TextUtils.isEmpty(items.get(position).book.getBookType())) {
                    itemViewHolder.tv_book_type.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_book_type.setText(items.get(position).book.getBookType());
                } else {
                    itemViewHolder.tv_book_type.setVisibility(View.GONE);
                }
                // The size is StringUtils.formatWan applied to the book's size, with a fixed
                // suffix added.
                itemViewHolder.tv_size.setText(StringUtils.formatWan(items.get(position).book.getSizeLong()) + "字");
                // The listener keeps the position from this bind. On a click, onItemClicked looks
                // up the book at that index in items.
                itemViewHolder.itemView.setOnClickListener(v -> onItemClicked(position, v));
                break;
            case TYPE_EMPTY:
                EmptyItemViewHolder emptyItemViewHolder = (EmptyItemViewHolder) holder;
                bindFlowItems(holder, R.layout.viewholder_result_no_hot_item, emptyItemViewHolder.flow, items.get(position).books);
                break;
            case TYPE_HOT:
                HotItemViewHolder hotItemViewHolder = (HotItemViewHolder) holder;
                bindFlowItems(holder, R.layout.viewholder_book_item_v, hotItemViewHolder.flow, items.get(position).books);
                break;
            case TYPE_TITLE:
                TypeItemViewHolder typeItemViewHolder = (TypeItemViewHolder) holder;
                typeItemViewHolder.tv_type.setText(items.get(position).title);
                break;
        }
    }

    private void onItemClicked(int position, View v) {
        if (onBookClickListener != null) {
            onBookClickListener.onBookClick(items.get(position).book);
        }
    }

    /**
     * Fills flowLayout with one inflated cell per book. Each cover is sized by
     * DisplayUtils.setGridItemSize with 3, and each cell's click passes its own book to
     * onBookClicked.
     */
    private void bindFlowItems(@NonNull BaseViewHolder holder, @LayoutRes int id, FlowLayout flowLayout, List<BaseBook> books) {
        // The flow is rebuilt when the layout has no children or flowLoaded is false. With
        // flowLoaded true and children already present, the bind leaves the existing cells
        // untouched.
        if (flowLayout.getChildCount() == 0 || !flowLoaded) {
            // flow类型recyclerView下不移除的话，每次都会添加
            flowLayout.removeAllViews();
            for (final BaseBook item : books) {
                View rootView = LayoutInflater.from(holder.itemView.getContext()).inflate(id, flowLayout, false);
                ImageView iv_cover = rootView.findViewById(R.id.iv_cover);
                TextView tv_name = rootView.findViewById(R.id.tv_name);
                DisplayUtils.setGridItemSize(iv_cover, 3);
                ImageLoader2.loadCover(holder.itemView.getContext(), iv_cover, item.getCover());
                tv_name.setText(item.getName());
                flowLayout.addView(rootView);
                rootView.setOnClickListener(v -> onBookClicked(item, v));
            }
            // Set only after a fill. Later binds of any FlowLayout that already has children skip
            // the rebuild until updateResults resets the flag.
            flowLoaded = true;
        }
    }

    private void onBookClicked(BaseBook book, View v) {
        if (onBookClickListener != null) {
            onBookClickListener.onBookClick(book);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type is fixed when buildItems creates the row.
        return items.get(position).type;
    }

    /**
     * One list row. Which field is set depends on type: title for title rows, book for book rows,
     * and books for hot and empty rows. The other fields stay null.
     */
    static class ListItem {
        private int type;
        private String title;
        private BaseBook book;
        private List<BaseBook> books;

        ListItem(String title) {
            this.type = TYPE_TITLE;
            this.title = title;
        }

        public ListItem(int type) {
            this.type = type;
        }

        ListItem(BaseBook book) {
            this.type = TYPE_BOOK;
            this.book = book;
        }

        ListItem(List<BaseBook> books) {
            this.type = TYPE_HOT;
            this.books = books;
        }

        /**
         * Goes through the type-only constructor, because the list constructor always marks a row
         * as hot.
         */
        static ListItem createEmpty(List<BaseBook> books) {
            ListItem item = new ListItem(TYPE_EMPTY);
            item.books = books;
            return item;
        }
    }

    class TypeItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_type)
        TextView tv_type;

        TypeItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends BaseViewHolder {
        // 封面
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        // 书本名
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_state)
        TextView tv_state;
        //作者
        @BindView(R.id.tv_author)
        TextView tv_author;
        //简介
        @BindView(R.id.tv_intro)
        TextView tv_intro;
        //类型
        @BindView(R.id.tv_book_type)
        TextView tv_book_type;
        //大小
        @BindView(R.id.tv_size)
        TextView tv_size;

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HotItemViewHolder extends BaseViewHolder {
        @BindView(R.id.flow)
        FlowLayout flow;

        HotItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyItemViewHolder extends BaseViewHolder {
        @BindView(R.id.flow)
        FlowLayout flow;

        EmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The owner implements this to react to a tapped book, whether it came from a book row or from
     * a cell in a flow row.
     */
    public interface OnBookClickListener {
        void onBookClick(BaseBook book);
    }
}
