/*
 * Extends RecyclerView with a one-shot load-more trigger and with touch handling that leaves
 * mostly horizontal drags to its children. setLayoutManager records the manager as linear or grid,
 * and onScrolled reads it on each downward scroll to test whether the last visible row is near the
 * end; if so it calls the listener once and disarms itself. The caller must call
 * setLoadMoreAble(true) again after each load to re-arm it. The item animator can be switched
 * between fixed durations and none.
 */
package com.solbeno.reader.widget.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solbeno.reader.utils.LogUtils;

public class LoadRecyclerView extends RecyclerView {
    /**
     * How close to the end the last visible row must be to start loading: with 20 items, row 18 or
     * later triggers it.
     */
    public static final int PRELOAD_OFFSET = 2;
    private boolean loading;
    /**
     * Arms the trigger; onScrolled clears it as soon as it fires.
     */
    private boolean loadMoreEnabled;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Set only by setLayoutManager; both stay null for any other kind of manager, which turns the
     * load check off.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Touch point of the last down event; each move is measured against it, not against the
     * previous move.
     */
    private float lastTouchY;
    private float lastTouchX;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public LoadRecyclerView(Context context) {
        this(context, null);
    }

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreAble(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public boolean isLoadMoreAble() {
        return loadMoreEnabled;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // A field left from an earlier layout manager must not be read in onScrolled.
        linearLayoutManager = null;
        gridLayoutManager = null;
        // GridLayoutManager is itself a LinearLayoutManager, so for a grid both fields are set and
        // point at the same object.
        if (layout instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layout;
        }
        if (layout instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) layout;
        }

    }

    /**
     * Precondition: any animator already set must be a SimpleItemAnimator, or the cast below
     * throws. Durations are in milliseconds.
     */
    public void enableItemAnimations() {
        // After disableItemAnimations there is no animator; a default one is put back.
        if (getItemAnimator() == null) setItemAnimator(new DefaultItemAnimator());
        getItemAnimator().setAddDuration(120L);
        getItemAnimator().setChangeDuration(250L);
        getItemAnimator().setMoveDuration(250L);
        getItemAnimator().setRemoveDuration(120L);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(true);
    }

    /**
     * Removes the animator completely, so getItemAnimator() returns null after this call. A second
     * call finds none and does nothing.
     */
    public void disableItemAnimations() {
        if (getItemAnimator() == null) return;
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        setItemAnimator(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LogUtils.logDebug("onScrolled: dx=" + dx + ",dy=" + dy);

        if (linearLayoutManager == null && gridLayoutManager == null) {
            return;
        }

        int lastVisibleItemPos = 0;
        int totalItemCount = 0;
        if (linearLayoutManager != null) {
            lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
            totalItemCount = linearLayoutManager.getItemCount();
        }

        if (gridLayoutManager != null) {
            lastVisibleItemPos = gridLayoutManager.findLastVisibleItemPosition();
            totalItemCount = gridLayoutManager.getItemCount();
        }

        // dy > 0 means content moves toward later items; scrolling back never starts a load, and
        // horizontal scrolls report a dy of 0.
        if (loadMoreListener != null && dy > 0) {
            if (lastVisibleItemPos >= totalItemCount - PRELOAD_OFFSET
                    && loadMoreEnabled) {
                loadMoreListener.onLoadMore();
                // Disarms at once so later scroll events of the same fling don't call onLoadMore
                // again.
                loadMoreEnabled = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                lastTouchX = e.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventY = e.getY();
                final float eventX = e.getX();
                float xDiff = Math.abs(eventX - lastTouchX);
                float yDiff = Math.abs(eventY - lastTouchY);
                // A move at least as wide as it is tall is never intercepted, so horizontal swipes
                // stay with the child views.
                if (xDiff >= yDiff) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
