/*
 * Wires PageSettingPopup to its inflated layout: eight views are looked up by id into the popup's
 * fields, and the four step buttons also get click handlers that forward to its onClick, which
 * tells them apart by view id. unbind undoes both, and it can run only once, since a second call
 * throws.
 */
package com.solbeno.reader.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class PageSettingPopup_ViewBinding implements Unbinder {
  private PageSettingPopup target;

  /**
   * The four clickable views are held here, apart from the popup's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View lightReduceView;

  private View lightAddView;

  private View textSizeReduceView;

  private View textSizeAddView;

  @UiThread
  public PageSettingPopup_ViewBinding(final PageSettingPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is missing,
    // and castView fails likewise on a view that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_light_reduce, "field 'iv_light_reduce' and method 'onClick'");
    target.iv_light_reduce = Utils.castView(view, R.id.iv_light_reduce, "field 'iv_light_reduce'", ImageView.class);
    lightReduceView = view;
    // The debouncing listener ignores a click that arrives before the re-enable it posts after the
    // previous click has run, which filters rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_add, "field 'iv_light_add' and method 'onClick'");
    target.iv_light_add = Utils.castView(view, R.id.iv_light_add, "field 'iv_light_add'", ImageView.class);
    lightAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Seek bars and radio groups are bound as fields only; the popup attaches their listeners
    // itself.
    target.sb_light = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sb_light'", SeekBar.class);
    target.rg_color = Utils.findRequiredViewAsType(source, R.id.rg_color, "field 'rg_color'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_text_size_reduce, "field 'iv_text_size_reduce' and method 'onClick'");
    target.iv_text_size_reduce = Utils.castView(view, R.id.iv_text_size_reduce, "field 'iv_text_size_reduce'", ImageView.class);
    textSizeReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_size_add, "field 'iv_text_size_add' and method 'onClick'");
    target.iv_text_size_add = Utils.castView(view, R.id.iv_text_size_add, "field 'iv_text_size_add'", ImageView.class);
    textSizeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sb_text_size = Utils.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sb_text_size'", SeekBar.class);
    target.rg_anim = Utils.findRequiredViewAsType(source, R.id.rg_anim, "field 'rg_anim'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PageSettingPopup target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_light_reduce = null;
    target.iv_light_add = null;
    target.sb_light = null;
    target.rg_color = null;
    target.iv_text_size_reduce = null;
    target.iv_text_size_add = null;
    target.sb_text_size = null;
    target.rg_anim = null;

    lightReduceView.setOnClickListener(null);
    lightReduceView = null;
    lightAddView.setOnClickListener(null);
    lightAddView = null;
    textSizeReduceView.setOnClickListener(null);
    textSizeReduceView = null;
    textSizeAddView.setOnClickListener(null);
    textSizeAddView = null;
  }
}
