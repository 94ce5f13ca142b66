/*
 * Binds BookcaseFragment's views from the inflated layout: the constructor looks up each required
 * view, stores it in the fragment's field and routes taps on the search field to the fragment's
 * onClick. unbind reverses this, nulling the fields and detaching the listener, and the target
 * field marks whether the binding is still live.
 */
package com.solbeno.reader.core.book.bookcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class BookcaseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, so a second unbind throws.
     */
    private BookcaseFragment target;
    private View tv_search;

    @UiThread
    public BookcaseFragment_ViewBinding(final BookcaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bt_more = Utils.findRequiredViewAsType(source, R.id.bt_more, "field 'bt_more'", ImageButton.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.frame_banner = Utils.findRequiredViewAsType(source, R.id.frame_banner, "field 'frame_banner'", FrameLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.vf_hot = Utils.findRequiredViewAsType(source, R.id.vf_hot, "field 'vf_hot'", ViewFlipper.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
        // The search view is held only here, not in the fragment, so unbind can detach its
        // listener.
        tv_search = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        ((View) tv_search).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookcaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.bt_more = null;
        target.refresh = null;
        target.appbar = null;
        target.frame_banner = null;
        target.pager = null;
        target.vf_hot = null;
        target.list = null;

        // Uses the reference kept by the constructor, after the fragment's fields are already
        // nulled.
        tv_search.setOnClickListener(null);
        tv_search = null;
    }
}
