/*
 * Sets the app theme on an activity and can also remove its title bar.
 */
package com.solbeno.reader.utils;

import android.app.Activity;
import android.view.Window;

import com.solbeno.reader.R;

/**
 * Applied before the activity's window is created.
 */
public class ThemeUtils {

    public static void apply(boolean noTitle, Activity activity) {
        activity.setTheme(R.style.AppTheme);
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView.
        if (noTitle) activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
