package com.solbeno.reader.utils.picker.crop.gesture;

/**
 * Receives incremental drag deltas, the fling start point and velocity, and pinch scaling.
 */
public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
    
    void onScale(float scaleFactor, float focusX, float focusY);
}
