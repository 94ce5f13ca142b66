/*
 * Connects a RechargeRecordListAdapter.ViewHolder to the money, date and type views in its row
 * layout, and later clears them. The constructor finds and casts each view by id under the source
 * view, and unbind sets the fields back to null.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class RechargeRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RechargeRecordListAdapter.ViewHolder target;

    @UiThread
    public RechargeRecordListAdapter$ViewHolder_ViewBinding(RechargeRecordListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // a TextView.
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeRecordListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.tv_date = null;
        target.tv_type = null;
    }
}
