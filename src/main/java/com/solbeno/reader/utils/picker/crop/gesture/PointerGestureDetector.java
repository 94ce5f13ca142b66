/*
 * Extends the single-pointer detector so that dragging follows one tracked pointer id while other
 * fingers come and go. Before handing each event to the parent, it updates the active id from the
 * masked action and then resolves that id to an index in the current event. getTouchX and
 * getTouchY read that index and fall back to the first pointer when the event rejects it.
 */
package com.solbeno.reader.utils.picker.crop.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.solbeno.reader.utils.picker.crop.PointerUtils;

public class PointerGestureDetector extends BaseGestureDetector {
    protected static final int INVALID_POINTER_ID = -1;
    protected int activePointerId = INVALID_POINTER_ID;
    protected int activePointerIndex = 0;

    public PointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts with the first pointer as the active one.
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The index PointerUtils takes from the action bits is used as the index of the
                // pointer that is lifting.
                final int pointerIndex = PointerUtils.getPointerIndex(action);
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Moving the reference to the new pointer keeps the next move from reporting
                    // the distance between the two fingers as a drag step.
                    downX = ev.getX(newPointerIndex);
                    downY = ev.getY(newPointerIndex);
                }
                break;
        }

        // After up or cancel the id is invalid, so pointer id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }

    @Override
    float getTouchX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception ignore) {
            return ev.getX();
        }
    }

    @Override
    float getTouchY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception ignore) {
            return ev.getY();
        }
    }


}
