package com.solbeno.reader.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageLoader2's cover loading, plus category covers (plain images).
 */
public class CoverLoader extends ImageLoader2 {

    public static void loadTypeCover(Context context, ImageView view, String url) {
        loadImage(context, view, url);
    }
}
