/*
 * Feeds a ViewPager banner images that appear to loop. It reports a fixed VIRTUAL_COUNT of pages
 * and maps each page position onto the banner list by remainder. Each page inflates a new image
 * view, loads the banner's cover into it and forwards taps to the optional click listener as the
 * banner's real index.
 */
package com.solbeno.reader.core.book.bookcity.adapter;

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

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * The page count the pager sees, whatever the number of banners. Swiping stops after this many
     * pages.
     */
    public static final int VIRTUAL_COUNT = 500;

    private Context context;

    private List<Banner> banners;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ItemClickListener clickListener;

    public BannerPagerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // With 3 banners, position 7 maps to index 1. The list must not be empty, or the remainder
        // divides by zero.
        final int index = position % banners.size();
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewholder_banner, container, false);
        ImageView ivBanner = view.findViewById(R.id.iv_banner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it can be set after pages already exist.
                // It receives the banner index, not the pager position.
                if (clickListener != null) {
                    clickListener.onItemClick(index);
                }
            }
        });
        ImageLoader2.loadCover(context, ivBanner, banners.get(index).getCover());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that addView.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default result keeps existing pages in place when notifyDataSetChanged runs.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return VIRTUAL_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view is also its key, because instantiateItem returns the view itself.
        return view == object;
    }
}
