/*
 * Pager adapter for image banners that gives the pager a long fixed run of pages and maps each
 * page back onto the short banner list with a modulo, so the banners repeat as the user swipes.
 * Each page inflates a banner layout, loads the cover into its image, and reports clicks by banner
 * index rather than page index. Pages are added to and removed from the container directly and
 * matched to views by identity.
 */
package com.solbeno.reader.core.book.bookcase.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.remote.Banner;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.ItemClickListener;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Number of pages offered whenever at least one banner exists; with 3 banners, a run of 500
     * pages shows each banner about 166 times.
     */
    public static final int LOOP_COUNT = 500;
    private Context context;
    private List<Banner> banners;
    private ItemClickListener listener;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Any banners fill a fixed page count; pages are mapped back to banners in
        // instantiateItem. No banners give no pages.
        return banners.isEmpty() ? 0 : LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 banners, page 7 shows banner 1. An empty list has no pages to instantiate.
        int realPosition = position % banners.size();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewholder_banner, container, false);
        ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_banner);
        // The listener gets the banner index, so a click on page 7 with 3 banners reports 1.
        iv_cover.setOnClickListener(v -> onBannerClick(realPosition, v));
        // The trailing 4 is passed straight to ImageLoader2.loadCover, along with the adapter's
        // context and the banner cover.
        ImageLoader2.loadCover(context, iv_cover, banners.get(realPosition).getCover(),4);
        container.addView(view);
        return view;
    }

    private void onBannerClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps PagerAdapter's default, so existing pages are not recreated when
        // notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }
}
