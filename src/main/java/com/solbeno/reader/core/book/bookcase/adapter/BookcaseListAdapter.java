/*
 * Grid adapter for the bookcase that shows one cell per stored book plus a trailing add cell.
 * Items with a recommendation text get a corner label, coloured by status. The row count is the
 * book count plus one, and getExtraItemType tells the two cell kinds apart by position. Both kinds
 * use the same holder layout, whose cover frame is sized when the holder is built.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.czy1121.view.CornerLabelView;
import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class BookcaseListAdapter extends ReaderExpandAdapter<BaseBook> {

    /**
     * Type values returned by getExtraItemType, which gives TYPE_BOOK for list indexes and
     * TYPE_ADD past the end.
     */
    public final static int TYPE_BOOK = 0;
    public final static int TYPE_ADD = 1;
    public final static int TYPE_EMPTY = 3;

    @Override
    protected void bindData(BaseViewHolder holder, int position, List<Object> payloads) {
        BookcaseViewHolder bookcaseViewHolder = (BookcaseViewHolder) holder;
        // The label is hidden for add cells and for books without recommendation text, so a
        // recycled holder never keeps a stale label.
        if(getItemViewType(position) == TYPE_BOOK) {
            ImageLoader2.loadCover(holder.itemView.getContext(), bookcaseViewHolder.iv_cover, items.get(position).getCover());
            bookcaseViewHolder.tv_title.setText(items.get(position).getName());
            if(!TextUtils.isEmpty(items.get(position).getRecomStatusText())) {
                bookcaseViewHolder.clv.setVisibility(View.VISIBLE);
                // Status 1 gets the red fill and every other status the blue one, including the 2
                // set by BookcasePresenter.
                if (items.get(position).getRecomStatus() == 1) {
                    bookcaseViewHolder.clv.setFillColor(ContextCompat.getColor(MyApp.getInstance(), R.color.red));
                } else {
                    bookcaseViewHolder.clv.setFillColor(ContextCompat.getColor(MyApp.getInstance(), R.color.blue));
                }
                bookcaseViewHolder.clv.setText1(items.get(position).getRecomStatusText());
            } else {
                bookcaseViewHolder.clv.setVisibility(View.GONE);
            }
        } else {
            // The add cell reuses the book holder and shows a fixed drawable in place of a cover;
            // its title is not set here.
            ImageLoader2.loadThumbnail(holder.itemView.getContext(), bookcaseViewHolder.iv_cover,R.drawable.bg_bookcase_add);
            bookcaseViewHolder.clv.setVisibility(View.GONE);
        }

    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BookcaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_bookcase,parent,false));
    }

    @Override
    public int getItemCount() {
        // An empty bookcase still has one row, the add cell, because getExtraItemType(0) with no
        // items is TYPE_ADD.
        if(isEmpty()){
            return 1;
        }
        // With 4 books this gives 5 rows: positions 0 to 3 are books and position 4 is the add
        // cell.
        return super.getItemCount() + 1;
    }

    @Override
    public int getExtraItemType(int position) {
        if(position < items.size()) {
            return TYPE_BOOK;
        } else {
            return TYPE_ADD;
        }
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    class BookcaseViewHolder extends BaseViewHolder {
        @BindView(R.id.frame_cover)
        FrameLayout frame_cover;
        @BindView(R.id.clv)
        CornerLabelView clv;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_title)
        TextView tv_title;
        public BookcaseViewHolder(View itemView) {
            super(itemView);
            // frame_cover must already be bound when this runs, so the binding has to happen
            // inside the super constructor.
            DisplayUtils.setGridItemSize(frame_cover,3);
        }
    }
}
