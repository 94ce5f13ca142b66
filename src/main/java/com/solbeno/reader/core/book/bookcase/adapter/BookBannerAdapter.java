/*
 * Pager adapter that shows one page per book, each with a cover image, a title and the intro text.
 * Unlike BannerAdapter there is no looping: page positions are list indexes. Covers are loaded
 * through the owning Fragment, and a tap anywhere on a page reports that page's index to the
 * optional listener.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.ItemClickListener;

import java.util.List;

public class BookBannerAdapter extends PagerAdapter {

    private List<BaseBook> books;
    private ItemClickListener listener;
    private Fragment fragment;

    public BookBannerAdapter(Fragment fragment, List<BaseBook> books) {
        this.fragment = fragment;
        this.books = books;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One page per book; an empty list gives an empty pager.
        return books.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewholder_book_banner, container, false);
        ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_banner);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_describe = (TextView) view.findViewById(R.id.tv_intro);
        // The click covers the whole page, not just the image, and reports the list index.
        view.setOnClickListener(v -> onBookClick(position, v));
        ImageLoader2.loadCover(fragment, iv_cover, books.get(position).getCover());
        tv_title.setText(books.get(position).getName());
        // Line breaks are stripped from the intro so it displays as a single run of text.
        tv_describe.setText(books.get(position).getIntro().replaceAll("\n",""));
        container.addView(view);
        return view;
    }

    private void onBookClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * PagerAdapter's default is kept, so changing the list does not rebuild pages that already
     * exist.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }
}
