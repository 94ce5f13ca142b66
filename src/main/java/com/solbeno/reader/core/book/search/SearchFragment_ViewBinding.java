/*
 * Binds SearchFragment's views by id and routes clicks on the delete and clean buttons to the
 * fragment's onClick, which tells them apart by view id. The two clickable views are kept in
 * fields so unbind can remove their listeners after nulling every bound field.
 */
package com.solbeno.reader.core.book.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Held only to detach the click listener in unbind; the matching field on the fragment is nulled
   * first.
   */
  private View deleteView;
  private View cleanView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    View view;
    // The view is looked up once, cast for the field and reused for the listener, so the field and
    // the listener stay on the same view.
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'ib_delete' and method 'onClick'");
    target.ib_delete = Utils.castView(view, R.id.ib_delete, "field 'ib_delete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before passing one to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flow_hot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flow_hot'", FlowLayout.class);
    target.frame_record = Utils.findRequiredViewAsType(source, R.id.frame_record, "field 'frame_record'", FrameLayout.class);
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_clean, "field 'ib_clean' and method 'onClick'");
    target.ib_clean = Utils.castView(view, R.id.ib_clean, "field 'ib_clean'", ImageButton.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_search = null;
    target.tv_hot = null;
    target.ib_delete = null;
    target.flow_hot = null;
    target.frame_record = null;
    target.flow_record = null;
    target.ib_clean = null;

    // Listeners are cleared so the detached views stop calling the fragment after unbind.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
