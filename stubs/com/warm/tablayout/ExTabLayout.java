// Stands in for com.warm.tablayout.ExTabLayout (not served): tabs for a ViewPager through design's TabLayout.
package com.warm.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class ExTabLayout extends TabLayout {
    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
