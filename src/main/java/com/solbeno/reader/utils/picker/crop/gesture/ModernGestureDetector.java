/*
 * Adds pinch detection to PointerGestureDetector. Each event goes first to a ScaleGestureDetector,
 * whose scale callbacks are forwarded to the shared listener, and then to the superclass's drag
 * handling.
 */
package com.solbeno.reader.utils.picker.crop.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pointer-aware detector that also reports pinch scaling through onScale(scaleFactor, focusX,
 * focusY).
 */
public class ModernGestureDetector extends PointerGestureDetector {
    protected final ScaleGestureDetector scaleDetector;

    public ModernGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Returning true makes the detector reset its reference span, so each factor is
                // relative to the previous callback.
                return true;
            }
        });
    }

    @Override
    public boolean isInProgress() {
        // Lets CropView ignore drags while a pinch is under way.
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
