/*
 * An OverScrollerWrapper whose computeScrollOffset calls the OverScroller directly, without the
 * parent's flinging-flag step.
 */
package com.solbeno.reader.utils.picker.crop.scroller;

import android.content.Context;

public class FlingOverScroller extends OverScrollerWrapper {
    

    public FlingOverScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
