/*
 * Connects ResultFragment's list field to the RecyclerView with id list inside the given root
 * view, and sets it back to null in unbind. findRequiredViewAsType fails if that view is missing
 * or is not a RecyclerView. unbind runs only once: target is cleared first, so a second call
 * throws IllegalStateException.
 */
package com.solbeno.reader.core.book.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ResultFragment_ViewBinding implements Unbinder {
    private ResultFragment target;

    @UiThread
    public ResultFragment_ViewBinding(ResultFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
