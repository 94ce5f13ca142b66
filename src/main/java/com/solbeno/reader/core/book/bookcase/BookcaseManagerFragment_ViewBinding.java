/*
 * Binds BookcaseManagerFragment's layout: each required view is looked up and stored in the
 * fragment, and the cancel, delete and select-all buttons are also routed to the fragment's
 * onClick. The constructor reads the two label strings from resources. unbind nulls the fragment's
 * view fields, detaches the three click listeners and drops the held button references; the target
 * field marks whether the binding is still live.
 */
package com.solbeno.reader.core.book.bookcase;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

public class BookcaseManagerFragment_ViewBinding implements Unbinder {
    private BookcaseManagerFragment target;
    /**
     * Button references kept as plain views so unbind can detach their listeners after the
     * fragment's fields are nulled.
     */
    private View bt_cancel;
    private View bt_delete;
    private View bt_all_selected;

    @UiThread
    public BookcaseManagerFragment_ViewBinding(final BookcaseManagerFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Found once as a plain view; castView then checks that it is a Button before storing it
        // in the fragment.
        bt_cancel = Utils.findRequiredView(source, R.id.bt_cancel, "field 'bt_cancel' and method 'onClick'");
        target.bt_cancel = Utils.castView(bt_cancel, R.id.bt_cancel, "field 'bt_cancel'", Button.class);
        // Debounced: a repeat click before the posted re-enable runs is dropped.
        bt_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", LoadRecyclerView.class);
        bt_delete = Utils.findRequiredView(source, R.id.bt_delete, "field 'bt_delete' and method 'onClick'");
        target.bt_delete = Utils.castView(bt_delete, R.id.bt_delete, "field 'bt_delete'", Button.class);
        // For delete, debouncing keeps a quick double tap from running the delete branch twice.
        bt_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same find-then-cast pattern as the other two buttons, so the one view serves as both
        // field and click source.
        bt_all_selected = Utils.findRequiredView(source, R.id.bt_all_selected, "field 'bt_all_selected' and method 'onClick'");
        target.bt_all_selected=Utils.castView(bt_all_selected, R.id.bt_all_selected, "field 'bt_all_selected'", Button.class);
        bt_all_selected.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Strings are resolved once, at bind time, from the source view's context.
        Resources res = source.getContext().getResources();
        target.delete_selected=res.getString(R.string.delete_selected);
        target.please_selected=res.getString(R.string.please_selected);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookcaseManagerFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.bt_cancel = null;
        target.list = null;
        target.bt_delete = null;
        target.bt_all_selected=null;

        // Listeners are detached through the references held here, since the fragment's fields
        // were nulled above.
        bt_cancel.setOnClickListener(null);
        bt_cancel = null;
        bt_delete.setOnClickListener(null);
        bt_delete = null;
        bt_all_selected.setOnClickListener(null);
        bt_all_selected = null;
    }
}
