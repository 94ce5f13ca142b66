package com.solbeno.reader.widget.read.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * 逐页翻动的动画: 拖动决定方向, 反向拖动即取消, 抬手后滑完或滑回.
 * At rest getNextBitmap() is the page shown; during a turn curBitmap is the page left behind.
 */
public abstract class PageAnimStep extends PageAnimation {
    private boolean moved, noNext;

    public PageAnimStep(int w, int h, View view, AnimListener listener) {
        super(w, h, view, listener);
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** Keeps the shown page as the current one while the new page is drawn into getNextBitmap(). */
    public void prepareStep() {
        Bitmap b = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = b;
    }

    protected boolean vertical() {
        return false;
    }

    protected int size() {
        return vertical() ? viewHeight : viewWidth;
    }

    /** Distance moved along the turn axis, limited to the side the turn goes to. */
    protected float offset() {
        float d = Math.max(-size(), Math.min(size(), vertical() ? touchY - startY : touchX - startX));
        return direction == TurnDirection.NEXT ? Math.min(0, d) : Math.max(0, d);
    }

    protected void drawAt(Canvas canvas, Bitmap bitmap, float pos) {
        canvas.drawBitmap(bitmap, vertical() ? 0 : pos, vertical() ? pos : 0, null);
    }

    protected int duration(int distance) {
        return Math.abs(distance) * 400 / size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                setStartPoint(x, y);
                moved = noNext = cancel = false;
                direction = TurnDirection.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                setTouchPoint(x, y);
                float d = vertical() ? touchY - lastY : touchX - lastX;
                if (!moved) {
                    moved = true;
                    turn((vertical() ? y - startY : x - startX) < 0);
                } else if (d != 0) {
                    cancel = direction == TurnDirection.NEXT ? d > 0 : d < 0;
                }
                if (!noNext) {
                    running = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                setTouchPoint(x, y);
                if (!moved) {
                    turn(x > viewWidth / 2);
                }
                if (!noNext) {
                    startAnim();
                }
                break;
        }
        return true;
    }

    private void turn(boolean next) {
        setDirection(next ? TurnDirection.NEXT : TurnDirection.PRE);
        noNext = !(next ? listener.canGoNext() : listener.canGoPrev());
    }

    @Override
    public void startAnim() {
        running = true;
        int target = cancel ? 0 : direction == TurnDirection.NEXT ? -size() : size();
        int dist = (int) (target - offset());
        scroller.startScroll((int) touchX, (int) touchY, vertical() ? 0 : dist, vertical() ? dist : 0, duration(dist));
        view.postInvalidate();
    }

    @Override
    protected void finishAnim() {
        // A cancelled turn shows the page it started from again.
        if (cancel) {
            prepareStep();
        }
        super.finishAnim();
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) {
            drawMove(canvas, offset());
        } else {
            canvas.drawBitmap(nextBitmap, 0, 0, null);
        }
    }

    /** Draws the turn with the page moved by offset (negative for next, positive for previous). */
    protected abstract void drawMove(Canvas canvas, float offset);
}
