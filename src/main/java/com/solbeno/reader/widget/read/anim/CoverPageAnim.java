/*
 * Draws a cover-style turn. Turning forward, the page being left slides off to the left over the
 * new page; turning back, the new page slides in from the left over the current one. A shadow 30
 * px wide, fading to clear, follows the moving page's edge.
 */
package com.solbeno.reader.widget.read.anim;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** 覆盖翻页: 上层页面滑开或滑入, 边缘带阴影. */
public class CoverPageAnim extends PageAnimStep {
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});

    public CoverPageAnim(int w, int h, View view, AnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        int edge;
        if (direction == TurnDirection.NEXT) {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
            canvas.drawBitmap(curBitmap, offset, 0, null);
            // The right edge of the page sliding away. Example: with a width of 1080 and an offset
            // of -400, the shadow starts at 680.
            edge = (int) offset + viewWidth;
        } else {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            canvas.drawBitmap(nextBitmap, offset - viewWidth, 0, null);
            edge = (int) offset;
        }
        shadow.setBounds(edge, 0, edge + 30, viewHeight);
        shadow.draw(canvas);
    }
}
