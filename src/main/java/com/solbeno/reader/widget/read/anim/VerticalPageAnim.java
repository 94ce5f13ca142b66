/*
 * Uses the same two-page slide drawing, with vertical() returning true to PageAnimStep.
 */
package com.solbeno.reader.widget.read.anim;

import android.view.View;

/** 上下平移翻页. */
public class VerticalPageAnim extends SlidePageAnim {

    public VerticalPageAnim(int w, int h, View view, AnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected boolean vertical() {
        return true;
    }
}
