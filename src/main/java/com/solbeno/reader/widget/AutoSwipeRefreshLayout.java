/*
 * A SwipeRefreshLayout that defers setRefreshing until its first measure and stops intercepting a
 * gesture once it turns out to be horizontal. Calls to setRefreshing before the first onMeasure
 * only store the latest value, which is applied right after that measure. For touches, the down
 * point is kept and each move is measured from it. A mainly horizontal move beyond the touch slop
 * makes the layout stop intercepting for the rest of that gesture, so a child can scroll sideways.
 */
package com.solbeno.reader.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.solbeno.reader.R;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final String TAG = "SwipeRefresh";
    private boolean measured = false;
    private boolean pendingRefreshing = false;


    public AutoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorAccent);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!measured) {
            // The flag is set before the call so that setRefreshing goes through to the parent
            // instead of storing the value again.
            measured = true;
            setRefreshing(pendingRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (measured) {
            super.setRefreshing(refreshing);
        } else {
            pendingRefreshing = refreshing;
        }
    }

    private final int touchSlop;
    private float lastTouchY;
    private float lastTouchX;
    private boolean isHorizontalSwipe;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal, it is left to the children until up or
                // cancel.
                if (isHorizontalSwipe) return false;
                final float y = event.getY();
                final float x = event.getX();
                final float dy, dx;
                // Both distances are measured from the down point, not from the previous move.
                // Example: with a down at (100,100) and a slop of 16, a move to (120,105) gives dx
                // 20 and dy 5, so the swipe counts as horizontal.
                dy = Math.abs(y - lastTouchY);
                dx = Math.abs(x - lastTouchX);
                if (dx > touchSlop && dx > dy) {
                    isHorizontalSwipe = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                lastTouchX = event.getX();
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalSwipe = false;
                break;
        }


        return super.onInterceptTouchEvent(event);
    }
}
