/*
 * Single-method callback that receives an int position when an index is selected.
 */
package com.solbeno.reader.widget;

public interface IndexCallback {
        void onIndexSelected(int position);
    }
