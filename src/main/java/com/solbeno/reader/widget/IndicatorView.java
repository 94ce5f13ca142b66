/*
 * Shows one ImageView dot per page, marks the selected dot with a different drawable, and keeps
 * that selection in step with a ViewPager in both directions. Binding a pager attaches a
 * PageListener, which moves the selection when the pager's page changes, and a ViewPagerSync,
 * which moves the pager when the selection is set here. The number of dots comes from the
 * adapter's count. With auto-refresh on, a DataObserver rebuilds the dots when the data changes,
 * and an AdapterChangeListener follows adapter swaps on the bound pager. Rebinding first removes
 * every hook from the previous pager, and setCount builds dots without any pager.
 */
package com.solbeno.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solbeno.reader.R;
import com.solbeno.reader.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 支持数据监听,ViewPager同步
 **/
public class IndicatorView extends LinearLayout {
    /**
     * Every selection set through setSelectPosition is reported to these listeners, in reverse
     * order of addition.
     */
    private ArrayList<IndicatorListener> listeners = new ArrayList<>();
    // drawn on every indicator that is not selected
    private Drawable unselectedDrawable = null;
    // drawn on the selected indicator
    private Drawable selectedDrawable = null;
    private PagerAdapter adapter;
    private DataSetObserver dataObserver;
    ViewPager pager; //viewPager
    private int selectPosition; //选中的位置
    /**
     * Forwards selections to the bound pager, and is replaced on each rebind.
     */
    private ViewPagerSync viewPagerSync;
    private PageListener pageListener;
    private AdapterChangeListener adapterChangeListener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawables are read once, and every dot built later shares these two instances.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, 0);
        // The result is null when an attribute is absent.
        unselectedDrawable = ta.getDrawable(R.styleable.IndicatorView_indicator_unselected);
        selectedDrawable = ta.getDrawable(R.styleable.IndicatorView_indicator_selected);
        ta.recycle();
    }

    public void addListener(IndicatorListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IndicatorListener listener) {
        listeners.remove(listener);
    }

    private void dispatchPageSelected(int position) {
        // Because the loop runs from the end, a listener that removes itself during the call does
        // not cause another listener to be skipped.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPageSelected(position);
        }
    }

    private void dispatchScrollStateChanged(int state) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPageScrollStateChanged(state);
        }
    }

    private void dispatchPageScrolled(int position) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onPageScrolled(position);
        }
    }

    /**
     * Both the current and the new position must name existing dots, since each child is cast and
     * updated directly. The position is stored before the listeners run, so when ViewPagerSync
     * moves the pager and the pager reports the same page back, PageListener sees it is already
     * selected and stops.
     */
    public void setSelectPosition(int position) {
        ((ImageView) getChildAt(selectPosition)).setImageDrawable(unselectedDrawable);
        selectPosition = position;
        ((ImageView) getChildAt(selectPosition)).setImageDrawable(selectedDrawable);
        dispatchPageSelected(position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 设置pager,
     *
     * @see #bindViewPager(ViewPager, boolean)
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        // Auto-refresh is on, so later changes to the adapter's data rebuild the dots.
        bindViewPager(pager, true);
    }

    public void bindViewPager(@Nullable ViewPager pager, boolean autoRefresh) {
        // autoRefresh decides whether changes to the adapter's data rebuild the dots; without it,
        // the count changes only when an adapter is set or swapped.
        rebindViewPager(pager, autoRefresh, false);
    }

    private void rebindViewPager(@Nullable ViewPager pager, boolean autoRefresh, boolean autoSetup) {

        // Hooks on the previous pager are removed first, so it no longer moves this view.
        if (this.pager != null) {
            if (pageListener != null)
                this.pager.removeOnPageChangeListener(pageListener);
            if (adapterChangeListener != null)
                this.pager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        //remove
        if (viewPagerSync != null) {
            // Dropping the old sync keeps selections made here from moving the previous pager.
            removeListener(viewPagerSync);
            viewPagerSync = null;
        }
        if (pager != null) {
            this.pager = pager;
            //add
            if (pageListener == null) {
                // The same PageListener is reused across pagers.
                pageListener = new PageListener(this);
            }
            pager.addOnPageChangeListener(pageListener);
            viewPagerSync = new ViewPagerSync(pager);
            addListener(viewPagerSync);

            final PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                // Attaching the adapter also rebuilds the dots from its count.
                setAdapter(adapter, autoRefresh);
            }
            //同步adapter
            if (adapterChangeListener == null) {
                adapterChangeListener = new AdapterChangeListener();
            }
            // The flag is updated on each bind so that later adapter swaps follow the latest
            // choice.
            adapterChangeListener.setAutoRefresh(autoRefresh);
            pager.addOnAdapterChangeListener(adapterChangeListener);

            //使IndicatorView与viewpager初始的位置同步, 没有指示点时不同步
            if (getChildCount() > 0) setSelectPosition(pager.getCurrentItem());
        } else {
            // With no pager the adapter is cleared, which unregisters the observer and removes
            // every dot.
            this.pager = null;
            setAdapter(null, false);
        }
    }

    private void setAdapter(PagerAdapter adapter, boolean autoRefresh) {
        // Unregistering first means that setting the same adapter again does not register the
        // observer twice.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        if (adapter != null && autoRefresh) {
            if (dataObserver == null) {
                // One observer instance is kept and moved between adapters.
                dataObserver = new DataObserver();
            }
            adapter.registerDataSetObserver(dataObserver);
        }

        this.adapter = adapter;

        rebuildIndicators();
    }

    /**
     * 按Adapter的数量重建指示点
     */
    private void rebuildIndicators() {
        // The dots are rebuilt all alike, and selectPosition keeps its value until the pager's
        // item is marked below.
        removeAllViews();
        if (adapter != null) {
            final int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Every dot starts unselected, with 3 dp of padding on each side.
                ImageView img = new ImageView(getContext());
                img.setImageDrawable(unselectedDrawable);
                img.setPadding(DisplayUtils.dpToPx(3.0F),
                        DisplayUtils.dpToPx(3.0F),
                        DisplayUtils.dpToPx(3.0F),
                        DisplayUtils.dpToPx(3.0F));
                addView(img);
            }
            if (pager != null && count > 0) { //同步viewpager与indicatorView当前选中的位置
                int currentItem = pager.getCurrentItem();
                // Re-marks the pager's item whenever it has a dot, also when it is unchanged.
                if (currentItem < getChildCount()) {
                    setSelectPosition(currentItem);
                }
            }
        }
    }

    /**
     * 通过count显示数量
     */
    public void setCount(int count) {
        // Builds dots without an adapter: no dot is marked, selectPosition is left unchanged, and
        // no pager is touched.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            img.setImageDrawable(unselectedDrawable);
            img.setPadding(DisplayUtils.dpToPx(3.0F),
                    DisplayUtils.dpToPx(3.0F),
                    DisplayUtils.dpToPx(3.0F),
                    DisplayUtils.dpToPx(3.0F));
            addView(img);
        }
    }

    //ViewPager同步
    private static class ViewPagerSync implements IndicatorListener {
        private ViewPager viewPager;

        public ViewPagerSync(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the pager to the indicator's selection; the other two callbacks do nothing.
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position) {

        }
    }

    /**
     * Callbacks registered with addListener; onPageSelected runs for each setSelectPosition call.
     */
    public interface IndicatorListener {

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position);
    }

    //选中监听
    private static class PageListener implements ViewPager.OnPageChangeListener {
        /**
         * The indicator is held weakly, so the pager's listener list does not keep the view
         * reachable; once the view is collected, events are ignored.
         */
        private final WeakReference<IndicatorView> indicatorRef;

        public PageListener(IndicatorView indicator) {
            indicatorRef = new WeakReference<>(indicator);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            final IndicatorView indicator = indicatorRef.get();
            if (indicator != null) {
                // A page number past the last dot, as when the adapter has grown without
                // auto-refresh, is ignored instead of selected.
                if (indicator.getSelectPosition() == position ||
                        position >= indicator.getChildCount()) {
                    // do nothing;
                } else {
                    indicator.setSelectPosition(position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //数据监听
    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Both a change and an invalidation rebuild the dots from the adapter's current count.
            rebuildIndicators();
        }

        @Override
        public void onInvalidated() {
            rebuildIndicators();
        }
    }

    //adapter变化监听
    private class AdapterChangeListener implements ViewPager.OnAdapterChangeListener {

        /**
         * Set from the last bind call.
         */
        private boolean autoRefresh;

        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager,
                                     @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {

            // Events from any other pager are ignored; only the pager bound here replaces the
            // adapter.
            if (pager == viewPager) {
                setAdapter(newAdapter, autoRefresh);
            }
        }

        public void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
        }
    }
}
