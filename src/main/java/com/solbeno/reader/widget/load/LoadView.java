package com.solbeno.reader.widget.load;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.solbeno.reader.base.ErrorView;
import com.solbeno.reader.error.KnownException;

/**
 * Shared contract for the inline view and the dialog, so callers can use either.
 */
public interface LoadView extends ErrorView {
    void showActionWithIcon(String msg, @DrawableRes int iconId, String action, View.OnClickListener listener);

    void showAction(String msg, String action, View.OnClickListener listener);

    void dismiss();

    boolean isShowing();

    // Other names callers use for the states above.
    default void showLoading(String msg) {
        showMessage(msg);
    }

    default void show(String msg) {
        showMessage(msg);
    }

    default void showSuccess(String msg) {
        showToast(msg);
    }

    default void showMessage(String msg, @DrawableRes int iconId, String action, View.OnClickListener listener) {
        showActionWithIcon(msg, iconId, action, listener);
    }

    default void showDialog(String msg, String action, View.OnClickListener listener) {
        showAction(msg, action, listener);
    }

    default void showError(String msg, String action, View.OnClickListener listener) {
        showAction(msg, action, listener);
    }

    default void showErrorWithAction(String msg, String action, View.OnClickListener listener) {
        showAction(msg, action, listener);
    }

    default void showDialog(KnownException e) {
        showError(e);
    }
}
