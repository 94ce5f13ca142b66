/*
 * Adapts android.widget.OverScroller to the BaseScroller methods, passing each call straight
 * through to the one scroller it creates.
 */
package com.solbeno.reader.utils.picker.crop.scroller;

import android.content.Context;
import android.widget.OverScroller;

public class OverScrollerWrapper extends BaseScroller {
    protected final OverScroller scroller;
    private boolean flinging = false;

    public OverScrollerWrapper(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
               int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are the distances the fling may run past the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public boolean computeScrollOffset() {
        if (flinging) {
            scroller.computeScrollOffset();
            flinging = false;
        }

        // Returns true while the animation is still running; the call also advances getCurrX and
        // getCurrY to the current time.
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
