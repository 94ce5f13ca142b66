/*
 * Binds the nickname EditText and the complete button's click handler on top of the toolbar and
 * button fields bound by the base binding. unbind undoes both, starting with this class's own
 * part.
 */
package com.solbeno.reader.core.user.userinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;

public class ChangeNickNameFragment_ViewBinding extends BaseChangeFragment_ViewBinding {
  private ChangeNickNameFragment target;

  /**
   * Held so that unbind can remove the listener set here.
   */
  private View btCompleteView;

  @UiThread
  public ChangeNickNameFragment_ViewBinding(final ChangeNickNameFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ed_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'ed_nickname'", EditText.class);
    // This is the same bt_complete view the base binding stored; only the click handler is added
    // here.
    view = Utils.findRequiredView(source, R.id.bt_complete, "method 'onClick'");
    btCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to onClick, which reads ed_nickname at the moment of the click.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_nickname = null;

    btCompleteView.setOnClickListener(null);
    btCompleteView = null;

    // The base binding's toolbar and bt_complete fields are cleared last.
    super.unbind();
  }
}
