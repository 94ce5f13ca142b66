/*
 * Feeds a ViewPager banner with one page per image address in the given list. instantiateItem
 * inflates a page, loads its image, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches by identity, and destroyItem removes that same view. Taps go
 * through notifyItemClick to an optional listener.
 */
package com.solbeno.reader.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbeno.reader.R;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.widget.ItemClickListener;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public BannerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives a banner with no pages.
        return this.images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.viewholder_banner, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);
        // The captured position is what the listener receives, so the tap index lines up with the
        // images list.
        imageView.setOnClickListener(v -> notifyItemClick(position, v));

        ImageLoader2.loadImage(this.context, imageView, images.get(position));
        container.addView(view);
        return view;
    }

    private void notifyItemClick(int position, View view) {
        // The listener may be unset, in which case taps are ignored.
        if (this.listener != null)
            this.listener.onItemClick(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
