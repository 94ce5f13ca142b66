/*
 * Binds the seven views of a TypeListAdapter.ItemViewHolder from an item view: cover, name,
 * author, intro, state, book type and size. unbind nulls them all again. Bind once per holder;
 * unbind may be called a single time, because the target reference is cleared first and acts as
 * the guard.
 */
package com.solbeno.reader.core.book.type.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class TypeListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TypeListAdapter.ItemViewHolder target;

  @UiThread
  public TypeListAdapter$ItemViewHolder_ViewBinding(TypeListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name when the id is absent from source or
    // the view is not of the given class. A layout missing any of these ids therefore fails when
    // the holder is created, not later during binding.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_book_type = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'tv_book_type'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_intro = null;
    target.tv_state = null;
    target.tv_book_type = null;
    target.tv_size = null;
  }
}
