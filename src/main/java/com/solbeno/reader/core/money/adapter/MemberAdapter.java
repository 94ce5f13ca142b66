/*
 * Shows a list of BaseBook entries as rows with cover, title, author, status badge, word count and
 * intro. The base adapter asks createItemViewHolder for a row, which inflates the layout and wraps
 * it in BookItemViewHolder, whose annotated view fields are those the matching ViewBinding class
 * assigns. bindData then hands the book at the given position to bindBook, which fills every view
 * from it.
 */
package com.solbeno.reader.core.money.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.StringUtils;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;
import com.solbeno.reader.widget.recycleview.ReaderExpandAdapter;

import java.util.List;

public class MemberAdapter extends ReaderExpandAdapter<BaseBook> {

    @Override
    protected void bindData(BaseViewHolder holder, int position, List<Object> payloads) {
        BookItemViewHolder bookItemHolder = (BookItemViewHolder) holder;
        // Payloads are not used, so any update redraws the whole row from items at this position.
        bookItemHolder.bindBook(items.get(position));
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BookItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.viewholder_bookitem_bookcity_h, parent, false)
        );
    }

    class BookItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_intro)
        TextView tv_intro;


        public BookItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every view is set on each call, since a recycled holder still shows the previous book.
         */
        public void bindBook(BaseBook brief) {
            ImageLoader2.loadCover(itemView.getContext(), iv_cover, brief.getCover());
            tv_name.setText(brief.getName());
            tv_author.setText(brief.getAuthor());

            //判断状态
            if (!brief.getStatus().equals(BaseBook.SERIAL)) {
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText(brief.getStatusText());
            } else {
                tv_state.setVisibility(View.GONE);
            }

            // The size goes through StringUtils.formatWan and gets the 字 (characters) suffix.
            tv_size.setText(StringUtils.formatWan(brief.getSizeLong()) + "字");
            tv_intro.setText(brief.getIntro());
        }
    }
}
