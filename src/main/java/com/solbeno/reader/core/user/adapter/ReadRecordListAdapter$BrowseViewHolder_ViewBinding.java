/*
 * Connects a ReadRecordListAdapter.BrowseViewHolder to the cover, name, author, state and time
 * views in its row layout, and later clears them. The constructor finds each view by id under the
 * source view and casts it, and unbind sets each field back to null.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ReadRecordListAdapter$BrowseViewHolder_ViewBinding implements Unbinder {
    private ReadRecordListAdapter.BrowseViewHolder target;

    @UiThread
    public ReadRecordListAdapter$BrowseViewHolder_ViewBinding(ReadRecordListAdapter.BrowseViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadRecordListAdapter.BrowseViewHolder target = this.target;
        // A repeated unbind throws, since the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_name = null;
        target.tv_author = null;
        target.tv_state = null;
        target.tv_time = null;
    }
}
