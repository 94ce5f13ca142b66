/*
 * Scrolls pages vertically as one strip. The upper bitmap sits at offset top, which is zero or
 * negative, inside the content band, and the lower bitmap, when present, sits directly below it.
 * Finger moves and the fling after release both go through scrollBy. scrollBy adds to top and then
 * rotates the three pooled bitmaps as pages cross an edge, calling the listener for each page.
 * getNextBitmap returns target, so during those listener calls target names the bitmap that page
 * belongs in. A refused turn pins top at 0 and stops the fling; noPrev and noNext remember the
 * refusal until the next press.
 */
package com.solbeno.reader.widget.read.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 上下滚动翻页. The controller's page is the upper one; the page below is drawn by stepping to it
 * and back. A page counts as turned to once it reaches the top, or once the page above it has
 * scrolled away.
 */
public class ScrollPageAnim extends PageAnimation {
    /**
     * Three content-sized bitmaps. upper and lower are always two different members of the pool,
     * so free() always finds a third.
     */
    private final Bitmap[] pool = new Bitmap[3];
    private Bitmap upper, lower, target;
    /**
     * top runs from -height to 0 as the upper page's offset; flingY is the part of the Scroller's
     * Y already applied to the pages.
     */
    private int top, flingY;
    private boolean noPrev, noNext;
    private VelocityTracker velocity;

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, AnimListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        for (int i = 0; i < pool.length; i++) {
            pool[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        upper = target = pool[0];
    }

    @Override
    public Bitmap getNextBitmap() {
        return target;
    }

    private Bitmap free() {
        for (Bitmap b : pool) {
            if (b != upper && b != lower) return b;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on first use and cleared after each release.
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any fling and forgets earlier refusals, so the edge is asked
                // about again.
                abortAnim();
                noPrev = noNext = false;
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The change in Y since the last event moves the pages; dragging up 30 px passes
                // -30 and shows more of the lower page.
                scrollBy((int) (event.getY() - lastY));
                lastY = event.getY();
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000);
                flingY = 0;
                // The fling starts at 0 with the release velocity in px per second. Only its
                // change in Y is used, through flingY, and the ±100000 bounds leave it free.
                scroller.fling(0, 0, 0, (int) velocity.getYVelocity(), 0, 0, -100000, 100000);
                running = true;
                velocity.clear();
                view.postInvalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Only the distance moved since the last frame is applied; e.g. the Scroller at 340
            // after 300 moves the pages by 40.
            scrollBy(scroller.getCurrY() - flingY);
            flingY = scroller.getCurrY();
            running = !scroller.isFinished();
            view.postInvalidate();
        }
    }

    private void scrollBy(int dy) {
        top += dy;
        while (true) {
            // Dragged down past the upper page's top, so a page must come in above it. target is
            // set to a free bitmap while canGoPrev is asked.
            if (top > 0) {
                target = free();
                if (noPrev || !listener.canGoPrev()) {
                    noPrev = true;
                    top = 0;
                    abortAnim();
                    break;
                }
                // The old upper page becomes lower, and the new page sits one height above; e.g.
                // top 25 with height 1000 becomes -975.
                lower = upper;
                upper = target;
                top -= height;
                turned();
            } else if (top <= -height && lower != null) {
                target = lower;
                listener.canGoNext();
                upper = lower;
                lower = null;
                top += height;
                turned();
            } else if (top < 0 && lower == null) {
                Bitmap below = target = free();
                if (noNext || !listener.canGoNext()) {
                    noNext = true;
                    // A refused turn pins the page at the edge and ends the fling, and the flag
                    // skips asking again for the rest of this press.
                    top = 0;
                    abortAnim();
                    break;
                }
                lower = below;
                target = upper;
                listener.canGoPrev();
            } else {
                break;
            }
        }
        // At top 0 the upper page fills the band, so no lower page is kept; target ends on upper,
        // which getNextBitmap then returns.
        if (top >= 0) lower = null;
        target = upper;
    }

    private void turned() {
        // The listener treats each page change as a completed turn, not a cancelled one.
        cancel = false;
        listener.onAnimEnd();
    }

    /** Stops the fling and drops the page below, before the current page is redrawn in place. */
    public void stopScroll() {
        abortAnim();
        lower = null;
        top = 0;
        target = upper;
    }

    @Override
    public void abortAnim() {
        // Unlike the base version, this neither jumps to the end point nor calls finishAnim, so
        // the listener is not told.
        scroller.forceFinished(true);
        running = false;
    }

    @Override
    public void startAnim() {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save();
        // The clip keeps both pages inside the content band; the part of the lower page past the
        // bottom margin is hidden.
        canvas.clipRect(0, marginHeight, viewWidth, marginHeight + height);
        // With height 1000, margin 50 and top -300, upper is drawn at y -250 and lower at 750.
        canvas.drawBitmap(upper, 0, marginHeight + top, null);
        if (lower != null) canvas.drawBitmap(lower, 0, marginHeight + top + height, null);
        canvas.restore();
    }

    @Override
    public void release() {
        super.release();
        // The pool is recycled as well, and upper and lower point into it.
        for (Bitmap b : pool) b.recycle();
    }
}
