/*
 * Connects a ConsumeRecordListAdapter.ViewHolder to the name, coin, chapter-count and date views
 * in its row layout, and later clears them. The constructor looks up and casts each view by id
 * under the source view, and unbind sets every field back to null.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ConsumeRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConsumeRecordListAdapter.ViewHolder target;

    @UiThread
    public ConsumeRecordListAdapter$ViewHolder_ViewBinding(ConsumeRecordListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // a TextView.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tv_chapter_count'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumeRecordListAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_coin = null;
        target.tv_chapter_count = null;
        target.tv_date = null;
    }
}
