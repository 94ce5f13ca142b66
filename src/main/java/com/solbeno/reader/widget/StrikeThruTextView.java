/*
 * A text view that first draws its text normally and then draws one horizontal line through the
 * vertical middle of each laid-out line, spanning the bounds that Layout reports for that line.
 * Whether the line is drawn, its color and its thickness come from styled attributes, read once in
 * the constructor into one Paint.
 */
package com.solbeno.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.solbeno.reader.R;

/**
 * 自定义带删除线的TextView
 **/
public class StrikeThruTextView extends AppCompatTextView {

    public static final String TAG = "DeleteLineTextView";
    //是否显示删除线
    private boolean strikeEnabled;
    private Paint paint;
    //删除线的颜色
    private int strikeColor;
    //删除线的宽度
    private int strikeWidth;
    /**
     * Reused for every line on every draw, so onDraw allocates nothing.
     */
    private Rect textBounds = new Rect();

    public StrikeThruTextView(Context context) {
        this(context, null);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrikeThruTextView);
        array.getIndexCount();
        // The attributes are read by their index in the styleable array. Enabled defaults to true,
        // the color to black, and the thickness to 1 pixel, which getDimensionPixelOffset rounds
        // down to whole pixels.
        strikeEnabled = array.getBoolean(0, true);
        strikeColor = array.getColor(1, Color.BLACK);
        strikeWidth = array.getDimensionPixelOffset(2, 1);
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strikeColor);
        paint.setStrokeWidth(strikeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strikeEnabled) {
            // Each line's bounds are written into the reused rect, so a two-line layout gets two
            // strokes.
            for (int i = 0; i < getLayout().getLineCount(); i++) {
                getLayout().getLineBounds(i, textBounds);
                canvas.drawLine(textBounds.left, textBounds.centerY(), textBounds.right,
                        textBounds.centerY(), paint);
            }
        }
    }
}
