/*
 * Turns pages without motion: the zero duration ends the scroll at once, and while dragging only
 * the page being left is drawn.
 */
package com.solbeno.reader.widget.read.anim;

import android.graphics.Canvas;
import android.view.View;

/** 无动画: 抬手时直接换页. */
public class NonePageAnim extends PageAnimStep {

    public NonePageAnim(int w, int h, View view, AnimListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected int duration(int distance) {
        return 0;
    }

    @Override
    protected void drawMove(Canvas canvas, float offset) {
        canvas.drawBitmap(curBitmap, 0, 0, null);
    }
}
