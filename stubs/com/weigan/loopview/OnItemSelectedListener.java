// Stands in for weigan LoopView's selection callback (not served).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
