/*
 * Connects CropActivity to its layout: it fills the toolbar and crop-view fields and sends clicks
 * on the two rotate buttons to click. It keeps those two buttons so that unbind can detach their
 * listeners and clear the fields.
 */
package com.solbeno.reader.utils.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.utils.picker.crop.CropView;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View leftView;

  private View rightView;

  @UiThread
  public CropActivity_ViewBinding(CropActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type.
    target.tb = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tb'", Toolbar.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop, "field 'cropView'", CropView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'click'");
    leftView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'click'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.cropView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
