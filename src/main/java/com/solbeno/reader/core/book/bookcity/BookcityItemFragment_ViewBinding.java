/*
 * Stores the refresh layout and list of an inflated BookcityItemFragment view into its fields,
 * looking each up by id and type. unbind sets both fields to null and may run only once; a second
 * call throws IllegalStateException.
 */
package com.solbeno.reader.core.book.bookcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class BookcityItemFragment_ViewBinding implements Unbinder {
    private BookcityItemFragment target;

    @UiThread
    public BookcityItemFragment_ViewBinding(BookcityItemFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks the id or the view is not of
        // the expected type.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookcityItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.list = null;
    }
}
