/*
 * Connects an EmptyViewHolder's progress bar, image and text fields to views found by id in the
 * row's view, and clears them again on unbind.
 */
package com.solbeno.reader.widget.recycleview.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class EmptyAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private EmptyAdapter.EmptyViewHolder target;

    @UiThread
    public EmptyAdapter$EmptyViewHolder_ViewBinding(EmptyAdapter.EmptyViewHolder target, View source) {
        this.target = target;
        // A missing view or one of another type makes this lookup throw, with the field named in
        // the message.
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyAdapter.EmptyViewHolder target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pb = null;
        target.iv = null;
        target.tv = null;
    }
}
