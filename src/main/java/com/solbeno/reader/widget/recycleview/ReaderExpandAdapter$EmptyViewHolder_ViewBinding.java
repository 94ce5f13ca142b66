/*
 * Connects an EmptyViewHolder's progress bar, icon and text fields to the matching views in its
 * layout, and releases them again on unbind.
 */
package com.solbeno.reader.widget.recycleview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ReaderExpandAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private ReaderExpandAdapter.EmptyViewHolder target;

  @UiThread
  public ReaderExpandAdapter$EmptyViewHolder_ViewBinding(ReaderExpandAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or its view has another type.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderExpandAdapter.EmptyViewHolder target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.iv = null;
    target.tv = null;
  }
}
