/*
 * Attaches the six views of a book row to the fields of MemberAdapter.BookItemViewHolder and later
 * detaches them, following ButterKnife's Unbinder contract. The constructor looks up each id in
 * the row view and assigns it; unbind clears the same fields and may run only once per binding.
 */
package com.solbeno.reader.core.money.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class MemberAdapter$BookItemViewHolder_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and nulled by unbind, so null here marks a binding that is already
    * released.
    */
   private MemberAdapter.BookItemViewHolder target;

   @UiThread
   public MemberAdapter$BookItemViewHolder_ViewBinding(MemberAdapter.BookItemViewHolder target, View view) {
      this.target = target;
      // findRequiredViewAsType throws if the id is absent from the row or holds a view of another
      // type, so a layout mismatch fails here when the row is bound.
      target.iv_cover = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
      target.tv_state = Utils.findRequiredViewAsType(view, R.id.tv_state, "field 'tv_state'", TextView.class);
      target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
      target.tv_author = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'tv_author'", TextView.class);
      target.tv_size = Utils.findRequiredViewAsType(view, R.id.tv_size, "field 'tv_size'", TextView.class);
      target.tv_intro = Utils.findRequiredViewAsType(view, R.id.tv_intro, "field 'tv_intro'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MemberAdapter.BookItemViewHolder target = this.target;
      // A second unbind call is treated as an error instead of being ignored.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.iv_cover = null;
         target.tv_state = null;
         target.tv_name = null;
         target.tv_author = null;
         target.tv_size = null;
         target.tv_intro = null;
      }
   }
}
