/*
 * Loading indicator contract adding action prompts, with or without an icon, plus dismissal and a
 * visibility check to ErrorView.
 */
package com.solbeno.reader.widget.load;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.solbeno.reader.base.ErrorView;

public interface LoadView extends ErrorView {
    void showActionWithIcon(String msg, @DrawableRes int iconId, String action, View.OnClickListener listener);

    void showAction(String msg, String action, View.OnClickListener listener);

    void dismiss();

    boolean isShowing();
}
