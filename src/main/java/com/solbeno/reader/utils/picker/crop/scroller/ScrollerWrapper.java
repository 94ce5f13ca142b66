/*
 * Adapts android.widget.Scroller to the BaseScroller methods, forwarding every call to the
 * Scroller it creates.
 */
package com.solbeno.reader.utils.picker.crop.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends BaseScroller {

    private final Scroller scroller;

    public ScrollerWrapper(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
               int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll distances, so overX and overY are ignored and the
        // fling stays within the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public boolean computeScrollOffset() {
        // Returns true while the fling is running, and updates the current position on each call.
        return scroller.computeScrollOffset();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
