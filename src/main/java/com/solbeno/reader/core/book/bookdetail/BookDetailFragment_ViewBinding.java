/*
 * Binds the views of a BookDetailFragment from a source view when constructed, and releases them
 * in unbind. Each id is looked up with ButterKnife's required-view helpers, which throw if the id
 * is absent or the view has the wrong type, and the result is written straight into the fragment's
 * package-visible field. Five of the views also get a debouncing click listener that forwards to
 * the single target.onClick, so that method has to tell the clicks apart by the view it receives.
 * Construction and unbind must happen on the UI thread, and unbind may run only once per binding.
 */
package com.solbeno.reader.core.book.bookdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.warm.flowlayout.FlowLayout;

public class BookDetailFragment_ViewBinding implements Unbinder {
  private BookDetailFragment target;

  /**
   * Raw references to the five clickable views, kept only so unbind can detach their listeners
   * after the fragment's fields are cleared.
   */
  private View introView;

  private View chapterView;

  private View bookcaseView;

  private View buyView;

  private View readView;

  /**
   * If any required lookup throws, construction stops partway, and the fields assigned before it
   * stay set on the fragment.
   */
  @UiThread
  public BookDetailFragment_ViewBinding(final BookDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched as a plain View first, so the same reference
    // can be cast into the fragment field, stored for unbind and given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.iv_bg_cover = Utils.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'iv_bg_cover'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tv_intro' and method 'onClick'");
    target.tv_intro = Utils.castView(view, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    introView = view;
    // The listener captures target, so it keeps the fragment reachable from the view until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_chapter, "field 'line_chapter' and method 'onClick'");
    target.line_chapter = Utils.castView(view, R.id.line_chapter, "field 'line_chapter'", LinearLayout.class);
    chapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound without listeners, so the fragment only reads or fills them.
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tv_chapter_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    target.tv_others = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tv_others'", TextView.class);
    target.line_others = Utils.findRequiredViewAsType(source, R.id.line_others, "field 'line_others'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add_bookcase, "field 'bt_add_bookcase' and method 'onClick'");
    target.bt_add_bookcase = Utils.castView(view, R.id.bt_add_bookcase, "field 'bt_add_bookcase'", Button.class);
    bookcaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'bt_buy' and method 'onClick'");
    target.bt_buy = Utils.castView(view, R.id.bt_buy, "field 'bt_buy'", Button.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_read, "field 'bt_read' and method 'onClick'");
    target.bt_read = Utils.castView(view, R.id.bt_read, "field 'bt_read'", Button.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // A second unbind finds target already null and fails here rather than running against
    // listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.line = null;
    target.iv_bg_cover = null;
    target.iv_cover = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_price = null;
    target.tv_member = null;
    target.tv_intro = null;
    target.line_chapter = null;
    target.tv_chapter_name = null;
    target.tv_date = null;
    target.tv_likes = null;
    target.flow = null;
    target.tv_others = null;
    target.line_others = null;
    target.bt_add_bookcase = null;
    target.bt_buy = null;
    target.bt_read = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment,
    // and nulling the field drops the binder's reference to the view.
    introView.setOnClickListener(null);
    introView = null;
    chapterView.setOnClickListener(null);
    chapterView = null;
    bookcaseView.setOnClickListener(null);
    bookcaseView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    readView.setOnClickListener(null);
    readView = null;
  }
}
