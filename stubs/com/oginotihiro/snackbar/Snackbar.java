// Stands in for the oginotihiro Snackbar library (not served): hands on to design's Snackbar.
package com.oginotihiro.snackbar;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class Snackbar {
    private final android.support.design.widget.Snackbar bar;

    private Snackbar(android.support.design.widget.Snackbar bar) {
        this.bar = bar;
    }

    /** duration: -1 indefinite, 0 short, 1 long; appearDirection: 0 from the top, else from the bottom. */
    public static Snackbar make(View view, CharSequence text, int duration, int appearDirection) {
        Snackbar s = new Snackbar(android.support.design.widget.Snackbar.make(view, text, duration < 0
                ? android.support.design.widget.Snackbar.LENGTH_INDEFINITE : duration == 0
                ? android.support.design.widget.Snackbar.LENGTH_SHORT : android.support.design.widget.Snackbar.LENGTH_LONG));
        if (appearDirection == 0 && s.getView().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) s.getView().getLayoutParams()).gravity = Gravity.TOP;
        }
        return s;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        bar.setAction(text, listener);
        return this;
    }

    public View getView() {
        return bar.getView();
    }

    public void show() {
        bar.show();
    }
}
