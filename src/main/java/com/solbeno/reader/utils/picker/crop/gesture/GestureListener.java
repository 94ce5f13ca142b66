package com.solbeno.reader.utils.picker.crop.gesture;

/**
 * Receives incremental drag deltas, plus the fling start point and velocity.
 */
public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
    
    void onDown(float v, float v1, float tempWidth);
}
