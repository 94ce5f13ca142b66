/*
 * Fills the five view fields of a ReadListAdapter.BrowseViewHolder from its item view, using the
 * layout ids, and clears them again through the Unbinder interface. The binding keeps a reference
 * to the holder from construction until unbind.
 */
package com.solbeno.reader.core.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ReadListAdapter$BrowseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private ReadListAdapter.BrowseViewHolder target;

  @UiThread
  public ReadListAdapter$BrowseViewHolder_ViewBinding(ReadListAdapter.BrowseViewHolder target,
      View source) {
    this.target = target;

    target.iv_cover = Utils.b(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.b(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.b(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_status = Utils.b(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.b(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReadListAdapter.BrowseViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then the holder's fields are nulled.
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_status = null;
    target.tv_time = null;
  }
}
