/*
 * Binds the finish screen's toolbar, bookcase button, likes container and flow layout from a given
 * root view, and sends bookcase clicks to the fragment's onClick through a debouncing listener.
 * unbind() may run only once: it clears the four fields and the button's listener, and a second
 * call throws.
 */
package com.solbeno.reader.core.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class ReadFinishFragment_ViewBinding implements Unbinder {
  private ReadFinishFragment target;

  private View viewBtMyBookcase;

  @UiThread
  public ReadFinishFragment_ViewBinding(final ReadFinishFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found once for both the field and the click handler. The view is also kept so unbind() can
    // detach the listener that captures the fragment.
    view = Utils.findRequiredView(source, R.id.bt_my_bookcase, "field 'bt_my_bookcase' and method 'onClick'");
    target.bt_my_bookcase = Utils.castView(view, R.id.bt_my_bookcase, "field 'bt_my_bookcase'", Button.class);
    viewBtMyBookcase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line_likes = Utils.findRequiredViewAsType(source, R.id.line_likes, "field 'line_likes'", LinearLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFinishFragment target = this.target;
    // Guards against a second unbind(), since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bt_my_bookcase = null;
    target.line_likes = null;
    target.flow = null;

    viewBtMyBookcase.setOnClickListener(null);
    viewBtMyBookcase = null;
  }
}
