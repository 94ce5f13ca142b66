/*
 * Fills the seven view fields of a search-result book row by id from the row's root view: one
 * cover image and six text views. unbind sets them all back to null. Each lookup requires the view
 * to exist with the expected type, so a layout lacking any of these ids fails as soon as the
 * holder is built.
 */
package com.solbeno.reader.core.book.search.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ResultListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ResultListAdapter.ItemViewHolder target;

    @UiThread
    public ResultListAdapter$ItemViewHolder_ViewBinding(ResultListAdapter.ItemViewHolder target, View source) {
        this.target = target;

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
        ResultListAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields. A second unbind therefore hits the null check above
        // and throws IllegalStateException rather than nulling the fields again.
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
