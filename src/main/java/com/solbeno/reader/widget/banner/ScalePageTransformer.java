/*
 * Shrinks every page the ViewPager lays out to 95% of its width and height, whatever its scroll
 * position.
 */
package com.solbeno.reader.widget.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleX(0.95f);
        page.setScaleY(0.95f);
    }
}
