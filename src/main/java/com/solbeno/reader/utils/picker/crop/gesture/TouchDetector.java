/*
 * Common contract for the touch detectors: events are fed in, drag state can be queried, and a
 * listener is attached to receive the callbacks.
 */
package com.solbeno.reader.utils.picker.crop.gesture;

import android.view.MotionEvent;

public interface TouchDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isInProgress();

    boolean isDragging();

    void setListener(GestureListener listener);

    interface Marker {
    }
}
