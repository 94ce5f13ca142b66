/*
 * Converts a stream of single-pointer touch events into drag and fling callbacks on a
 * GestureListener. A down event records the start point and obtains a VelocityTracker. Move events
 * do nothing until the finger has travelled at least the touch slop; after that, each move reports
 * the delta since the previous point and makes that point the new reference. On up after a drag,
 * the tracked velocity may trigger a fling, and up and cancel both recycle the tracker. Subclasses
 * choose the pointer by overriding getTouchX and getTouchY.
 */
package com.solbeno.reader.utils.picker.crop.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseGestureDetector implements TouchDetector {
    protected static final String TAG = "a";

    protected GestureListener listener;

    protected boolean dragging;
    protected float downX, downY;
    protected VelocityTracker velocityTracker;

    /**
     * Both thresholds come from ViewConfiguration already scaled to screen density, so they are in
     * pixels.
     */
    protected final float touchSlop;
    protected final float minFlingVelocity;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker is obtained for each gesture and recycled again on up or cancel;
                // every later use checks it for null first.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(ev);

                downX = getTouchX(ev);
                downY = getTouchY(ev);

                dragging = false;
                break;
            // Cancel drops the tracker without a fling, and dragging keeps its value until the
            // next down.
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (velocityTracker != null) {
                        // The release point becomes the fling start passed to the listener.
                        downX = getTouchX(ev);
                        downY = getTouchY(ev);

                        velocityTracker.addMovement(ev);
                        // Units of 1000 give velocity in pixels per second. Example: vX -300 and
                        // vY 50 with a minimum of 100 take the larger magnitude, 300, so onFling
                        // gets the negated velocities 300 and -50.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(downX, downY, -vX, -vY);
                        }
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getTouchX(ev);
                final float y = getTouchY(ev);
                // Until dragging starts, downX and downY stay at the down point, so dx and dy
                // measure total travel; afterwards they are the step since the last move. Example:
                // with a slop of 8, a move from (0,0) to (6,8) is 10 away, so dragging starts and
                // onDrag(6, 8) fires on that same event.
                final float dx = x - downX;
                final float dy = y - downY;
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);

                    downX = x;
                    downY = y;
                    // Besides the down and up events, only moves after the slop is crossed feed
                    // the tracker.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }

                break;
        }

        // Every event is reported as consumed.
        return true;
    }

    @Override
    public boolean isInProgress() {
        // No multi-step gesture is tracked here, so this is always false.
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    float getTouchX(MotionEvent ev) {
        return ev.getX();
    }

    float getTouchY(MotionEvent ev) {
        return ev.getY();
    }
}
