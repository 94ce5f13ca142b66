/*
 * Callers start motion with fling, then on each frame call computeScrollOffset and read getCurrX
 * and getCurrY until isFinished. forceFinished stops the motion early.
 */
package com.solbeno.reader.utils.picker.crop.scroller;

import android.content.Context;
import android.os.Build;

/**
 * Scroller abstraction over Scroller/OverScroller; create picks one by API level.
 */
public abstract class BaseScroller {

    public static BaseScroller create(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return new ScrollerWrapper(context);
        } else if (Build.VERSION.SDK_INT < 14) {
            return new OverScrollerWrapper(context);
        }
        return new FlingOverScroller(context);
    }

    /**
     * overX and overY allow travel past the bounds. CropView passes 0, so motion stops at the
     * bounds.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract boolean computeScrollOffset();

    public abstract boolean isFinished();

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();
}
