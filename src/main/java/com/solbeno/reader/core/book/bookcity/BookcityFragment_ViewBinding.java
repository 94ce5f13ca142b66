/*
 * Connects a BookcityFragment to its inflated view. The constructor looks up the toolbar, tab
 * strip and pager by id and type and stores them in the fragment's fields. It then attaches click
 * listeners to the search text and the store button that forward to the fragment's onClick. unbind
 * undoes all of this and can run only once.
 */
package com.solbeno.reader.core.book.bookcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.tablayout.ExTabLayout;

public class BookcityFragment_ViewBinding implements Unbinder {
    private BookcityFragment target;

    /**
     * Both views are kept so unbind can detach their click listeners.
     */
    private View viewTvSearch;
    private View viewBtStore;

    @UiThread
    public BookcityFragment_ViewBinding(final BookcityFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the layout lacks that id or the view
        // has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ExTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_store, "method 'onClick'");
        viewBtStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before anything else, so a second call hits the null check and
        // throws instead of clearing twice.
        BookcityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tab = null;
        target.pager = null;

        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewBtStore.setOnClickListener(null);
        viewBtStore = null;
    }
}
