/*
 * Connects AutoBuyFragment's annotated fields and click handler to the views of its layout, and
 * later releases them. The constructor finds each required view in `source`, casts it to the
 * field's type, routes clicks on the select-all and cancel buttons to the fragment's onClick, and
 * reads the two select-all labels from resources. unbind nulls the fragment's view fields and
 * detaches both listeners, and a second call throws.
 */
package com.solbeno.reader.core.user;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class AutoBuyFragment_ViewBinding implements Unbinder {
    private AutoBuyFragment target;

    /**
     * Held only so unbind can detach the listeners that the constructor sets.
     */
    private View viewAllSelected;
    private View viewCancel;

    @UiThread
    public AutoBuyFragment_ViewBinding(final AutoBuyFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // findRequiredView fails with this description when the id is absent, so a layout missing
        // an id breaks at bind time rather than later on a null field.
        view = Utils.findRequiredView(source, R.id.bt_all_selected, "field 'bt_all_selected' and method 'onClick'");
        target.bt_all_selected = Utils.castView(view, R.id.bt_all_selected, "field 'bt_all_selected'", Button.class);
        viewAllSelected = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
        target.bt_cancel = Utils.castView(view, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // onClick compares the button's text with select_all, so the label set in the layout
        // decides which way the first click goes.
        target.select_all_no = res.getString(R.string.select_all_no);
        target.select_all = res.getString(R.string.select_all);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoBuyFragment target = this.target;
        // Clearing target before anything else is what makes a repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.bt_all_selected = null;
        target.line = null;
        target.bt_cancel = null;

        viewAllSelected.setOnClickListener(null);
        viewAllSelected = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
