/*
 * Extends the base binding. The super constructor binds the toolbar and bt_complete first, then
 * this class binds the radio group and attaches the click handler. unbind clears this class's
 * references before delegating to super.
 */
package com.solbeno.reader.core.user.userinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ChangeGenderFragment_ViewBinding extends BaseChangeFragment_ViewBinding {
  private ChangeGenderFragment target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View btCompleteView;

  @UiThread
  public ChangeGenderFragment_ViewBinding(final ChangeGenderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rg_gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
    // bt_complete is looked up again here, although the base binding already stored it, because
    // the click handler belongs to this subclass.
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    btCompleteView = view;
    // The debouncing listener swallows a second click that arrives right after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeGenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_gender = null;

    btCompleteView.setOnClickListener(null);
    btCompleteView = null;

    // Runs last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
