/*
 * Sets the hot-books view holder's flow field to the FlowLayout with id flow inside the holder's
 * root view, and clears it again in unbind. The lookup fails when that view is absent or has
 * another type. Nulling target before the field makes a second unbind throw IllegalStateException
 * instead of running twice.
 */
package com.solbeno.reader.core.book.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class ResultListAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
    private ResultListAdapter.HotItemViewHolder target;

    @UiThread
    public ResultListAdapter$HotItemViewHolder_ViewBinding(ResultListAdapter.HotItemViewHolder target, View source) {
        this.target = target;

        target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultListAdapter.HotItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flow = null;
    }
}
