/*
 * Draws a slide turn where both pages move together: the current page at offset, and the other
 * page one size() away, after it for NEXT and before it otherwise.
 */
package com.solbeno.reader.widget.read.anim;

import android.graphics.Canvas;
import android.view.View;

/** 平移翻页: 两页一起移动. */
public class SlidePageAnim extends PageAnimStep {

    public SlidePageAnim(int w, int h, View view, AnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        boolean next = direction == TurnDirection.NEXT;
        drawAt(canvas, curBitmap, offset);
        drawAt(canvas, nextBitmap, next ? offset + size() : offset - size());
    }
}
