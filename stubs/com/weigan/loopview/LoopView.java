// Stands in for weigan's LoopView (not served): a looping wheel picker; with no init position it starts at item (size+1)/2.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a wheel of string items and asks for seven rows of height; scrollY is a pixel offset from
 * initPosition, and index wraps the row number modulo the item count so the list loops. Drags and
 * flings move scrollY, then computeScroll snaps it to the nearest whole row over 200 ms and, once
 * it settles after movement, reports the centre item to the listener.
 */
public class LoopView extends View {
    private static final int VISIBLE = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector detector;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int initPosition = -1;
    private int scrollY;
    private boolean dragging;
    private boolean moved;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollY += (int) dy;
                moved = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(0, scrollY, 0, (int) -vy, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                moved = true;
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        if (initPosition == -1) initPosition = (items.size() + 1) / 2;
        scrollY = 0;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int initPosition) {
        if (initPosition < 0) this.initPosition = 0;
        else if (initPosition < items.size()) this.initPosition = initPosition;
        invalidate();
    }

    public int getSelectedItem() {
        return index(Math.round((float) scrollY / itemHeight));
    }

    private int index(int offset) {
        int n = items.size();
        return n == 0 ? 0 : ((initPosition + offset) % n + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (!dragging) invalidate();
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            postInvalidate();
        } else if (dragging) {
            return;
        } else if (scrollY % itemHeight != 0) {
            int target = Math.round((float) scrollY / itemHeight) * itemHeight;
            scroller.startScroll(0, scrollY, 0, target - scrollY, 200);
            postInvalidate();
        } else if (moved) {
            moved = false;
            if (listener != null && !items.isEmpty()) listener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float center = getHeight() / 2f;
        int base = (int) Math.floor((double) scrollY / itemHeight);
        int frac = scrollY - base * itemHeight;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, paint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, paint);
        for (int k = -VISIBLE / 2 - 1; k <= VISIBLE / 2 + 1; k++) {
            float y = center + k * itemHeight - frac;
            paint.setColor(Math.abs(y - center) < itemHeight / 2f ? Color.DKGRAY : Color.GRAY);
            canvas.drawText(items.get(index(base + k)), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
