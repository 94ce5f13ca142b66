/*
 * Wires DatePopup to its inflated layout: the constructor looks up the date label and both wheels
 * by id into the popup's fields and routes clicks on the confirm button to its onClick, and unbind
 * reverses this once.
 */
package com.solbeno.reader.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.weigan.loopview.LoopView;

public class DatePopup_ViewBinding implements Unbinder {
  private DatePopup target;

  private View sureView;

  @UiThread
  public DatePopup_ViewBinding(final DatePopup target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.lv_year = Utils.findRequiredViewAsType(source, R.id.lv_year, "field 'lv_year'", LoopView.class);
    target.lv_month = Utils.findRequiredViewAsType(source, R.id.lv_month, "field 'lv_month'", LoopView.class);
    // Required lookups throw if the id is missing or the view has the wrong type; the confirm view
    // is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePopup target = this.target;
    // Clearing target first makes a second unbind throw instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.lv_year = null;
    target.lv_month = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
