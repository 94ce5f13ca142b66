/*
 * A reader view that passes touches and programmatic page turns to one PageAnimation, chosen by
 * the page mode, and draws the background colour under it. The view owns a PageController that
 * draws pages into the animation's bitmaps: initLoader creates a local or online loader from the
 * book. Through animListener, the animation asks whether a previous or next page exists, which
 * also notifies the TouchListener, and reports when a turn ends so the loader can record the page
 * change. The size must be known before setPageMode can build an animation; on detach, both the
 * animation and the loader are released.
 */
package com.solbeno.reader.widget.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.solbeno.reader.data.bean.PageSetting;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.widget.read.anim.CoverPageAnim;
import com.solbeno.reader.widget.read.anim.NonePageAnim;
import com.solbeno.reader.widget.read.anim.PageAnimStep;
import com.solbeno.reader.widget.read.anim.PageAnimation;
import com.solbeno.reader.widget.read.anim.ScrollPageAnim;
import com.solbeno.reader.widget.read.anim.SlidePageAnim;
import com.solbeno.reader.widget.read.anim.VerticalPageAnim;

/**
 *
 * 整个阅读器View的事件分发处理
 *
 */
public class PageView extends View {
    /**
     * Values for setPageMode; any other value falls back to the cover animation.
     */
    public static final int MODE_COVER = 0;
    public static final int MODE_SLIDE = 1;
    public static final int MODE_SCROLL = 2;
    public static final int MODE_NONE = 3;
    public static final int MODE_VERTICAL = 4;
    private static final String TAG = "BookPageWidget";
    /*****************params**************************/
    // 初始化参数
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Set in onSizeChanged; drawNextPage and updatePage do nothing until it is true.
     */
    private boolean sizeReady;
    private int downX = 0;
    private int downY = 0;
    // 是否移动了
    private boolean moved = false;
    // 初始化数据
    private PageAnimation pageAnim;
    private PageController pageLoader;
    private TouchListener touchListener;
    private int bgColor = PageSetting.setting().getBgColor();
    private int pageMode = MODE_COVER;
    /**
     * Read from the listener on each ACTION_DOWN; while it is false, the rest of that gesture is
     * ignored.
     */
    private boolean touchEnabled = true;
    /**
     * Links the animation back to this view: the can-go checks go through hasPrevPage and
     * hasNextPage, and the end of an animation goes through pageChanged.
     */
    private PageAnimation.AnimListener animListener = new PageAnimation.AnimListener() {
        @Override
        public boolean canGoPrev() {
            return hasPrevPage();
        }

        @Override
        public boolean canGoNext() {
            return hasNextPage();
        }

        @Override
        public void onAnimEnd() {
            pageChanged();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT < 18) // 小于18，调用setLayerType(1, null) 激活软件渲染，避免异常：Software
        // rendering doesn't support hardware bitmaps
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取高宽
        viewWidth = w;
        viewHeight = h;
        // 提示加载器
        sizeReady = true;
        // 提示加载器
        if (pageLoader != null) {
            // A loader created before the size was known gets it now; initLoader handles the
            // opposite order.
            pageLoader.setViewSize(w, h);
        }
    }

    /**
     * 设置翻页模式
     *
     * @param mode 翻页模式
     */
    void setPageMode(int mode) {
        pageMode = mode;
        // Before a size exists, only the mode is stored, and no animation is built until
        // setPageMode is called again once the size is known.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        switch (pageMode) {
            case MODE_SLIDE:
                pageAnim = new SlidePageAnim(viewWidth, viewHeight, this, animListener);
                break;
            case MODE_SCROLL:
                // Scroll mode starts from the loader's scroll offset, so pageLoader must be set
                // before this mode is chosen.
                pageAnim =
                        new ScrollPageAnim(
                                viewWidth,
                                viewHeight,
                                0,
                                pageLoader.getScrollOffset(),
                                this,
                                animListener);
                break;
            case MODE_COVER:
                pageAnim = new CoverPageAnim(viewWidth, viewHeight, this, animListener);
                break;
            case MODE_NONE:
                pageAnim = new NonePageAnim(viewWidth, viewHeight, this, animListener);
                break;
            case MODE_VERTICAL:
                pageAnim = new VerticalPageAnim(viewWidth, viewHeight, this, animListener);
                break;
            default:
                pageAnim = new CoverPageAnim(viewWidth, viewHeight, this, animListener);
        }
    }

    public PageAnimation getPageAnim() {
        return pageAnim;
    }

    /**
     * Null when no animation exists yet; drawNextPage and updatePage pass this bitmap straight to
     * the loader.
     */
    public Bitmap getNextBitmap() {
        if (pageAnim == null) {
            return null;
        }
        return pageAnim.getNextBitmap();
    }

    public Bitmap getBgBitmap() {
        if (pageAnim == null) {
            return null;
        }
        return pageAnim.getBgBitmap();
    }

    /**
     * 翻到上一页，滚动模式下不处理
     */
    public boolean turnToPrev() {
        // Scroll mode has no discrete turns, so this returns false without doing anything.
        if (pageAnim instanceof ScrollPageAnim) {
            return false;
        }

        startTurn(PageAnimation.TurnDirection.PRE);
        return true;
    }

    public boolean turnToNext() {
        if (pageAnim instanceof ScrollPageAnim) {
            return false;
        }

        startTurn(PageAnimation.TurnDirection.NEXT);
        return true;
    }

    private void startTurn(PageAnimation.TurnDirection direction) {
        // Without a size or after a detach there is no animation to turn with.
        if (touchListener == null || pageAnim == null) {
            return;
        }
        // Stops any running animation before setting up the new turn's touch points.
        abortAnim();
        boolean hasNext;
        if (direction == PageAnimation.TurnDirection.NEXT) {
            // A forward turn acts like a touch at the bottom-right corner, and a backward turn
            // like one at the bottom-left. If no such page exists, the direction is set but the
            // animation never starts.
            int x = viewWidth;
            int y = viewHeight;
            pageAnim.setStartPoint(x, y);
            pageAnim.setTouchPoint(x, y);
            hasNext = hasNextPage();
            pageAnim.setDirection(direction);
            if (!hasNext) {
                return;
            }
        } else {
            // 设置起始位置的触点
            pageAnim.setStartPoint(0, viewHeight);
            // 设置触碰点位置
            pageAnim.setTouchPoint(0, viewHeight);
            pageAnim.setDirection(direction);
            hasNext = hasPrevPage();
            if (!hasNext) {
                return;
            }
        }

        // Redrawing lets onDraw and computeScroll advance the new animation.
        pageAnim.startAnim();
        this.postInvalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先绘制底层背景色
        canvas.drawColor(bgColor);

        if (pageAnim != null) {
            // The animation draws its page bitmaps over the background colour.
            pageAnim.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, even when no animation exists yet.
        super.onTouchEvent(event);
        if (pageAnim == null) {
            return true;
        }

        // While touch is disabled, only ACTION_DOWN gets through, and it reads the listener's
        // setting again.
        if (touchEnabled || event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    moved = false;
                    // 设置移动状态
                    touchEnabled = touchListener.isTouchEnabled();
                    // 传递事件
                    pageAnim.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否大于最小滑动值。
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (!moved) {
                        moved = Math.abs(downX - event.getX()) > slop || Math.abs(downY - event.getY()) > slop;
                    }
                    if (moved) {
                        // 传递事件
                        pageAnim.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap first tries the loader's click views. Their screen position is
                    // compared with raw screen coordinates, and the first view that contains the
                    // tap gets the click.
                    if (!moved) {
                        for (int i = 0; i < pageLoader.clickViews.size(); i++) {
                            View view = pageLoader.clickViews.get(i);
                            int location[] = new int[2];
                            view.getLocationOnScreen(location);

                            Rect rect =
                                    new Rect(
                                            location[0],
                                            location[1],
                                            location[0] + view.getMeasuredWidth(),
                                            location[1] + view.getMeasuredHeight());

                            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                                if (view instanceof CompoundButton) {
                                    ((CompoundButton) view).performClick();
                                } else {
                                    view.performClick();
                                }
                                // A click-view hit ends the gesture here, and the animation never
                                // gets the ACTION_UP.
                                return true;
                            }
                        }

                        // 中心区域
                        RectF centerRect =
                                new RectF(
                                        viewWidth / 3,
                                        0,
                                        viewWidth * 2 / 3,
                                        viewHeight);

                        // The middle third of the width over the full height: with a width of
                        // 1080, x from 360 to 720 opens the centre action instead of passing the
                        // tap to the animation.
                        if (centerRect.contains(x, y)) {
                            // 中间区域点击事件
                            if (touchListener != null) {
                                touchListener.onCenterClick();
                            }
                            return true;
                        }
                    }

                    // 传递事件
                    pageAnim.onTouchEvent(event);
                    // Drags, and taps outside the click views and the centre, reach the animation.
                    break;
            }
        }
        return true;
    }

    /**
     * 是否存在上一章节
     */
    private boolean hasPrevPage() {
        // Every check first notifies the listener and then asks the loader, so each turn attempt
        // calls onPrevRequested even when no page exists.
        touchListener.onPrevRequested();
        return pageLoader.hasPrev();
    }

    /**
     * 是否存在下一章节
     */
    private boolean hasNextPage() {
        touchListener.onNextRequested();
        return pageLoader.hasNext();
    }

    /**
     * 当动画结束后
     */
    private void pageChanged() {
        // The listener is told before the loader updates its current page.
        touchListener.onAnimFinished();
        pageLoader.onPageChanged();
    }

    @Override
    public void computeScroll() {
        // 进行滑动
        if (pageAnim != null) {
            // Advances the animation's scroller on each frame.
            pageAnim.computeScroll();
        }
        super.computeScroll();
    }

    // 停止翻页动画
    public void abortAnim() {
        if (pageAnim != null) pageAnim.abortAnim();
    }

    public boolean isAnimRunning() {
        if (pageAnim == null) {
            return false;
        }
        return pageAnim.isRunning();
    }

    public boolean isReady() {
        return sizeReady;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void drawNextPage() {
        if (!sizeReady) {
            return;
        }
        // Step animations prepare their state before the loader draws into the next bitmap.
        if (pageAnim instanceof PageAnimStep) {
            ((PageAnimStep) pageAnim).prepareStep();
        }
        pageLoader.drawPage(getNextBitmap(), false);
    }

    public void updatePage(boolean isUpAnim) {
        if (!sizeReady) {
            return;
        }
        // For a redraw without animation in scroll mode, the running scroll is stopped first so it
        // cannot overwrite the new page.
        if (!isUpAnim && pageAnim instanceof ScrollPageAnim) {
            ((ScrollPageAnim) pageAnim).stopScroll();
        }
        pageLoader.drawPage(getNextBitmap(), isUpAnim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, startTurn returns early because pageAnim is null, and initLoader builds a
        // new loader.
        if (pageAnim != null) {
            pageAnim.abortAnim();
            pageAnim.release();
            pageAnim = null;
        }
        if (pageLoader != null) {
            pageLoader.release();
            pageLoader = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // PageLoader
    ///////////////////////////////////////////////////////////////////////////

    public PageController initLoader(BaseBook book) {
        // The current loader is reused only for the same book with the same chapter count.
        if (pageLoader != null && pageLoader.book == book && pageLoader.getChapters().size() == book.getChapters().size()) {
            return pageLoader;
        }
        // Local books read byte ranges of one file; other books read per-chapter cached downloads.
        if (book.isLocal()) {
            pageLoader = new LocalPageLoader(this, book);
        } else {
            pageLoader = new NetPageLoader(this, book);
        }
        // The size is passed on only if onSizeChanged has already run; otherwise onSizeChanged
        // passes it later.
        if (viewHeight != 0 || viewWidth != 0) {
            pageLoader.setViewSize(viewWidth, viewHeight);
        }
        return pageLoader;
    }

    /**
     * Callbacks from the view to its host: the touch gate, the centre tap, turn requests and the
     * end of an animation.
     */
    public interface TouchListener {

        boolean isTouchEnabled();

        void onCenterClick();

        void onPrevRequested();

        void onNextRequested();

        void onAnimFinished();
    }
}
