/*
 * Binds the reading activity's view fields to views found by id under a root view, and routes
 * clicks on nine views to the activity's single onClick(View) method. Each lookup is required: if
 * an id is missing or the view has another type, it fails with an IllegalStateException that names
 * the field or method. unbind() undoes the work once. It nulls the fields, detaches the nine
 * listeners and drops its own references, so the views and the activity no longer hold each other
 * through this object.
 */
package com.solbeno.reader.core.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.read.PageView;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * released, so a second unbind() throws.
   */
  private ReadActivity target;

  /**
   * This and the next eight fields hold the clickable views only so that unbind() can detach their
   * listeners later.
   */
  private View viewLineFrom;

  private View viewBtBookmark;

  private View viewBtMore;

  private View viewIbNight;

  private View viewLineAction;

  private View viewBtPrevious;

  private View viewBtNext;

  private View viewIbChapter;

  private View viewIbSetting;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be reached. Calling this before the layout is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(final ReadActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same instance can be cast
    // into a field, kept for unbind() and given a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text is used only in the
    // exception message when the id is absent or the type does not match.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.line_nav = Utils.findRequiredViewAsType(source, R.id.line_nav, "field 'line_nav'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rb_chapter = Utils.findRequiredViewAsType(source, R.id.rb_chapter, "field 'rb_chapter'", RadioButton.class);
    target.frame_chapter = Utils.findRequiredViewAsType(source, R.id.frame_chapter, "field 'frame_chapter'", FrameLayout.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.cb_sort = Utils.findRequiredViewAsType(source, R.id.cb_sort, "field 'cb_sort'", CheckBox.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.line_toolbar = Utils.findRequiredViewAsType(source, R.id.line_toolbar, "field 'line_toolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both a field and a click handler use this id, so the view is found once and cast separately.
    // The description names both, so a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.line_from, "field 'line_from' and method 'onClick'");
    target.line_from = Utils.castView(view, R.id.line_from, "field 'line_from'", LinearLayout.class);
    viewLineFrom = view;
    // The debouncing listener drops rapid repeat taps before forwarding. Every bound click calls
    // the same target.onClick, so the activity must tell the sources apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_bookmark, "field 'bt_bookmark' and method 'onClick'");
    target.bt_bookmark = Utils.castView(view, R.id.bt_bookmark, "field 'bt_bookmark'", ImageButton.class);
    viewBtBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_more, "field 'bt_more' and method 'onClick'");
    target.bt_more = Utils.castView(view, R.id.bt_more, "field 'bt_more'", ImageButton.class);
    viewBtMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_page = Utils.findRequiredViewAsType(source, R.id.rela_page, "field 'rela_page'", RelativeLayout.class);
    target.iv_gesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture, "field 'iv_gesture'", ImageView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", PageView.class);
    target.iv_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_night, "field 'ib_night' and method 'onClick'");
    target.ib_night = Utils.castView(view, R.id.ib_night, "field 'ib_night'", ImageButton.class);
    viewIbNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_action, "field 'line_action' and method 'onClick'");
    target.line_action = Utils.castView(view, R.id.line_action, "field 'line_action'", LinearLayout.class);
    viewLineAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
    target.line_chapter = Utils.findRequiredViewAsType(source, R.id.line_chapter, "field 'line_chapter'", LinearLayout.class);
    target.line_action2 = Utils.findRequiredViewAsType(source, R.id.line_action2, "field 'line_action2'", LinearLayout.class);
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tv_chapter_name'", TextView.class);
    target.rsl_status = Utils.findRequiredViewAsType(source, R.id.rsl_status, "field 'rsl_status'", StatusLayout.class);
    // The previous, next, chapter and setting buttons carry only a click handler and get no
    // activity field, so the view is kept here just for unbind().
    view = Utils.findRequiredView(source, R.id.bt_previous, "method 'onClick'");
    viewBtPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_chapter, "method 'onClick'");
    viewIbChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onClick'");
    viewIbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be reset below
    // while any later call sees null and throws.
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every activity field set in the constructor, so the activity no longer refers to
    // these views after unbinding.
    target.drawer = null;
    target.line_nav = null;
    target.tv_title = null;
    target.rg = null;
    target.rb_chapter = null;
    target.frame_chapter = null;
    target.tv_sort = null;
    target.cb_sort = null;
    target.list = null;
    target.line_toolbar = null;
    target.toolbar = null;
    target.line_from = null;
    target.tv_from = null;
    target.bt_bookmark = null;
    target.bt_more = null;
    target.rela_page = null;
    target.iv_gesture = null;
    target.page = null;
    target.iv_bookmark = null;
    target.ib_night = null;
    target.line_action = null;
    target.sb = null;
    target.line_chapter = null;
    target.line_action2 = null;
    target.tv_chapter_name = null;
    target.rsl_status = null;

    // Each anonymous listener captures target, so it has to be removed. These pairs rely on the
    // constructor having set all nine view fields.
    viewLineFrom.setOnClickListener(null);
    viewLineFrom = null;
    viewBtBookmark.setOnClickListener(null);
    viewBtBookmark = null;
    viewBtMore.setOnClickListener(null);
    viewBtMore = null;
    viewIbNight.setOnClickListener(null);
    viewIbNight = null;
    viewLineAction.setOnClickListener(null);
    viewLineAction = null;
    viewBtPrevious.setOnClickListener(null);
    viewBtPrevious = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewIbChapter.setOnClickListener(null);
    viewIbChapter = null;
    viewIbSetting.setOnClickListener(null);
    viewIbSetting = null;
  }
}
