/*
 * Looks up the toolbar and the complete button in the inflated view, stores them in a
 * BaseChangeFragment's fields, and clears them again on unbind. Subclass bindings extend it and
 * call its unbind last.
 */
package com.solbeno.reader.core.user.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class BaseChangeFragment_ViewBinding implements Unbinder {
  private BaseChangeFragment target;

  @UiThread
  public BaseChangeFragment_ViewBinding(BaseChangeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must provide both views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bt_complete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'bt_complete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChangeFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bt_complete = null;
  }
}
