/*
 * Sets the title view holder's tv_type field to the TextView with id tv_type inside the holder's
 * root view, and clears it again in unbind. The lookup fails when that view is absent or has
 * another type. Nulling target before the field makes a second unbind throw IllegalStateException
 * instead of running twice.
 */
package com.solbeno.reader.core.book.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ResultListAdapter$TypeItemViewHolder_ViewBinding implements Unbinder {
    private ResultListAdapter.TypeItemViewHolder target;

    @UiThread
    public ResultListAdapter$TypeItemViewHolder_ViewBinding(ResultListAdapter.TypeItemViewHolder target, View source) {
        this.target = target;

        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultListAdapter.TypeItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_type = null;
    }
}
