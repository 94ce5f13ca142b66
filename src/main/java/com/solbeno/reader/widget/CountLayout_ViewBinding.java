/*
 * Fills and clears the four TextView fields of a CountLayout. The constructor looks up each id
 * under the source view, using the layout itself when no source is given, and fails if a view is
 * missing or of another type. unbind nulls the fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.solbeno.reader.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class CountLayout_ViewBinding implements Unbinder {
  private CountLayout target;

  @UiThread
  public CountLayout_ViewBinding(CountLayout target) {
    this(target, target);
  }

  @UiThread
  public CountLayout_ViewBinding(CountLayout target, View source) {
    this.target = target;

    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day = null;
    target.tv_hour = null;
    target.tv_minute = null;
    target.tv_second = null;
  }
}
