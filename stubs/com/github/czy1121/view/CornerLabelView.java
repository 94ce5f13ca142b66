// Stands in for czy1121's CornerLabelView (not served): a filled triangle in the view's top-left corner with a text along it.
package com.github.czy1121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reads no attributes from the layout and always draws a red top-left triangle, unlike the
 * library, which takes its corner, colors and texts from XML attributes.
 */
public class CornerLabelView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text1 = "";

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    public void setText1(String text1) {
        this.text1 = text1 == null ? "" : text1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, fill);
        canvas.save();
        canvas.rotate(-45, w / 2, h / 2);
        canvas.drawText(text1, w / 2, h / 4 + text.getTextSize() / 2, text);
        canvas.restore();
    }
}
