/*
 * Connects a TailViewHolder's progress bar and text fields to the views in its layout and releases
 * them on unbind.
 */
package com.solbeno.reader.widget.recycleview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ReaderExpandAdapter$TailViewHolder_ViewBinding implements Unbinder {
  private ReaderExpandAdapter.TailViewHolder target;

  @UiThread
  public ReaderExpandAdapter$TailViewHolder_ViewBinding(ReaderExpandAdapter.TailViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderExpandAdapter.TailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the null check above.
    this.target = null;

    target.pb = null;
    target.tv = null;
  }
}
