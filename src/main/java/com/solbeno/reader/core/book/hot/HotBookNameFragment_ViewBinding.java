/*
 * Wires HotBookNameFragment's views with Butter Knife: the constructor looks up the toolbar, radio
 * group and list in the given root view and gives the search text view a debounced click handler
 * that calls the fragment's onClick. unbind undoes all of this, and a second call throws because
 * the target has already been cleared.
 */
package com.solbeno.reader.core.book.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class HotBookNameFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null as a repeated call.
     */
    private HotBookNameFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View tvSearchView;

    @UiThread
    public HotBookNameFragment_ViewBinding(HotBookNameFragment hotBookNameFragment, View source) {
        this.target = hotBookNameFragment;

        View view;
        // A missing id or a view of the wrong type makes this lookup throw, so layout mismatches
        // show up at bind time rather than later.
        hotBookNameFragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        hotBookNameFragment.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        hotBookNameFragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        this.tvSearchView = view;
        // DebouncingOnClickListener ignores clicks that arrive while it is still disabled from an
        // earlier one, so rapid taps do not open search twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                hotBookNameFragment.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HotBookNameFragment hotBookNameFragment = this.target;
        if (hotBookNameFragment != null) {
            this.target = null;
            hotBookNameFragment.toolbar = null;
            hotBookNameFragment.rg = null;
            hotBookNameFragment.list = null;
            // Detaching the listener means the view no longer holds the fragment through the
            // anonymous handler.
            tvSearchView.setOnClickListener(null);
            this.tvSearchView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
