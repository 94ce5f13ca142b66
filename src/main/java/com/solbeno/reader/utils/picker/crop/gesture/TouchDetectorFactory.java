/*
 * Chooses a detector by platform API level and attaches the listener before returning it: the
 * single-pointer BaseGestureDetector below 5, PointerGestureDetector from 5 to 7, and
 * ModernGestureDetector at 8 or above.
 */
package com.solbeno.reader.utils.picker.crop.gesture;

import android.content.Context;
import android.os.Build;

public final class TouchDetectorFactory {

    public static TouchDetector create(Context context, GestureListener listener) {
        final TouchDetector detector;
        if (Build.VERSION.SDK_INT < 5) {
            detector = new BaseGestureDetector(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            detector = new PointerGestureDetector(context);
        } else {
            detector = new ModernGestureDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
