package com.solbeno.reader.data.bean.remote;

/**
 * One book city tab; type is sent back as itype.
 */
public class BookcityItemTitle {
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
