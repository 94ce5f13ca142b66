/*
 * Wraps Glide requests in static helpers. Cover loads share the COVER options and avatars the
 * AVATAR options. Background loads go through a ViewTarget that sets the drawable as a view's
 * background. Each helper binds its request to the Context, Fragment or View it is given, which
 * scopes the load to that owner's lifecycle.
 */
package com.solbeno.reader.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solbeno.reader.R;
import com.solbeno.reader.utils.DisplayUtils;

/**
 * Image loading through Glide: plain images, book covers (with a default cover), avatars and
 * view backgrounds.
 */
public class ImageLoader2 {
    /**
     * Shared options: the default cover shows while loading, on failure and when the url is null.
     */
    private static final RequestOptions COVER = new RequestOptions().centerCrop()
            .placeholder(R.drawable.bg_cover_default).error(R.drawable.bg_cover_default).fallback(R.drawable.bg_cover_default);
    /**
     * The same three fallbacks use the default avatar, and the image is cropped to a circle.
     */
    private static final RequestOptions AVATAR = new RequestOptions().circleCrop()
            .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).fallback(R.drawable.ic_avatar_default);

    public static void loadCover(Context context, ImageView view, String url) {
        Glide.with(context).load(url).apply(COVER).into(view);
    }

    public static void loadCover(Fragment fragment, ImageView view, String url) {
        Glide.with(fragment).load(url).apply(COVER).into(view);
    }

    public static void loadCover(ImageView view, String url) {
        // Glide.with(view) resolves the Fragment or Activity that holds the view and scopes the
        // request to it.
        Glide.with(view).load(url).apply(COVER).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, ImageView view, @DrawableRes int res) {
        Glide.with(context).load(res).into(view);
    }

    public static void loadImage(Fragment fragment, ImageView view, String url) {
        Glide.with(fragment).load(url).into(view);
    }

    /** radius in dp */
    public static void loadCover(Context context, ImageView view, String url, int radius) {
        // clone leaves the shared COVER untouched. transforms replaces its centerCrop, so
        // CenterCrop is listed again before the rounding. A radius of 8 at density 3 gives 24px
        // corners.
        Glide.with(context).load(url).apply(COVER.clone().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(radius)))).into(view);
    }

    public static void loadAvatar(Fragment fragment, ImageView view, String url) {
        Glide.with(fragment).load(url).apply(AVATAR).into(view);
    }

    public static void loadThumbnail(Context context, ImageView view, String url) {
        // thumbnail(0.25f) first shows the same image decoded at a quarter of the size while the
        // full one loads.
        Glide.with(context).load(url).apply(COVER).thumbnail(0.25f).into(view);
    }

    public static void loadThumbnail(Context context, ImageView view, @DrawableRes int res) {
        Glide.with(context).load(res).apply(COVER).into(view);
    }

    public static void loadBackground(Fragment fragment, View view, String url) {
        background(Glide.with(fragment), view, url);
    }

    public static void loadBackgroundRes(Fragment fragment, View view, @DrawableRes int res) {
        background(Glide.with(fragment), view, res);
    }

    private static void background(RequestManager manager, View view, Object model) {
        // ViewTarget sizes the load from the view's dimensions. onResourceReady then swaps the
        // background, and no placeholder or error drawable is applied on this path.
        manager.load(model).into(new ViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }
}
