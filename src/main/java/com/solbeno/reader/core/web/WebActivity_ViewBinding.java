/*
 * Wires WebActivity's toolbar, title, progress bar and refresh layout to views found by id, and
 * clears them again on unbind. Each lookup fails when the id is missing or the view has the wrong
 * type, and unbind may succeed only once.
 */
package com.solbeno.reader.core.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the window's decor view by default, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.pb = null;
        target.refresh = null;
        // Also clears web, which this class never assigned.
        target.web = null;
    }
}
