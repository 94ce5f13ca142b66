/*
 * Hides the soft keyboard, either for a given view or for whichever view holds focus in an
 * activity.
 */
package com.solbeno.reader.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) hideSoftInput(focus);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 puts no restriction on the hide, so the keyboard closes however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
