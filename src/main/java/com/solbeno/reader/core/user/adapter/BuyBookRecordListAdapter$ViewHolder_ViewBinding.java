/*
 * Connects a BuyBookRecordListAdapter.ViewHolder to the cover, name, coin and date views in its
 * row layout, and later clears those references. The constructor looks up each view by id under
 * the source view and casts it, and unbind sets the fields back to null.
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

public class BuyBookRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BuyBookRecordListAdapter.ViewHolder target;

    @UiThread
    public BuyBookRecordListAdapter$ViewHolder_ViewBinding(BuyBookRecordListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyBookRecordListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_name = null;
        target.tv_coin = null;
        target.tv_date = null;
    }
}
