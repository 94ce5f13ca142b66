package com.solbeno.reader.widget;

/**
 * Callback given the position of the item that was tapped.
 */
public interface ItemClickListener {
    /**
     * 当有子项条目被点击时调用
     */
    void onItemClick(int position);
}
