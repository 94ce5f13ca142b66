/*
 * Draws a translucent filled wave whose shape comes from three ratios of the view size: water
 * level, amplitude and horizontal shift. Each setter stores its value and invalidates the view.
 * onDraw rebuilds one path from the current values each time it runs, and nothing is drawn until
 * setShowWave(true).
 */
package com.solbeno.reader.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine wave filled up to the water level; WaveAnimator drives the three ratios.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveShiftRatio;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private boolean showWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // A zero width would make x / w undefined below.
        if (!showWave || w == 0) return;
        // The ratios are fractions of the height; h=200 with level 0.5 and amplitude 0.05 centres
        // the wave at y=100 and swings it between 90 and 110.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        path.moveTo(0, h);
        // A point is placed every 4 px. One period spans the width, so a shift of 1.0 moves the
        // wave by a full period.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * ((float) x / w + waveShiftRatio)));
        }
        // Going down to the bottom corner and closing the path makes the fill cover everything
        // under the wave.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
