/*
 * Base for page-turn animations. Subclasses supply onTouchEvent, startAnim and draw. computeScroll
 * advances the Scroller, passes its position to setTouchPoint and asks for a redraw, so calling it
 * again on each frame carries the animation on until the scroll ends. At that point finishAnim
 * clears running and tells the listener. canGoPrev and canGoNext let a subclass ask whether a turn
 * in that direction may start.
 */
package com.solbeno.reader.widget.read.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画的基类: 持有页面位图, 触摸点和驱动动画的 Scroller.
 */
public abstract class PageAnimation {

    public enum TurnDirection {NONE, PRE, NEXT}

    public interface AnimListener {
        boolean canGoPrev();

        boolean canGoNext();

        void onAnimEnd();
    }

    protected final View view;
    protected final AnimListener listener;
    protected final Scroller scroller;
    /**
     * viewWidth and viewHeight are the whole view; width and height are the content area inside
     * the margins, e.g. w=1080 with marginWidth=40 gives width=1000.
     */
    protected final int viewWidth, viewHeight, marginHeight, width, height;
    protected float startX, startY, touchX, touchY, lastX, lastY;
    protected TurnDirection direction = TurnDirection.NONE;
    protected boolean running, cancel;
    protected Bitmap curBitmap, nextBitmap, bgBitmap;

    public PageAnimation(int w, int h, View view, AnimListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, AnimListener listener) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.marginHeight = marginHeight;
        this.width = w - 2 * marginWidth;
        this.height = h - 2 * marginHeight;
        this.view = view;
        this.listener = listener;
        // The linear interpolator moves the Scroller at constant speed from start to end.
        scroller = new Scroller(view.getContext(), new LinearInterpolator());
        // The background bitmap covers the full view, margins included, unlike the content-sized
        // page bitmaps.
        bgBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        // All three points start equal, so the first move of a turn is measured from the press
        // point.
        lastX = touchX = x;
        lastY = touchY = y;
    }

    public void setTouchPoint(float x, float y) {
        // The previous point is kept so a subclass can compare consecutive positions.
        lastX = touchX;
        lastY = touchY;
        touchX = x;
        touchY = y;
    }

    public void setDirection(TurnDirection direction) {
        this.direction = direction;
        // A new direction starts a fresh turn, so the earlier cancel result is dropped.
        cancel = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether the last turn went back to the page it started from. */
    public boolean isCancel() {
        return cancel;
    }

    public abstract void startAnim();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            // The final position is stored before finishAnim, and the postInvalidate below draws
            // it once more.
            if (scroller.isFinished()) {
                finishAnim();
            }
            view.postInvalidate();
        }
    }

    public void abortAnim() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // Jumps to the Scroller's end point, so the page is left where the animation would
            // have stopped; when no scroll is running, nothing happens.
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            finishAnim();
            view.postInvalidate();
        }
    }

    protected void finishAnim() {
        running = false;
        listener.onAnimEnd();
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void release() {
        // Bitmaps that were never set are skipped; none of them may be drawn after this.
        for (Bitmap b : new Bitmap[]{curBitmap, nextBitmap, bgBitmap}) {
            if (b != null) b.recycle();
        }
    }
}
