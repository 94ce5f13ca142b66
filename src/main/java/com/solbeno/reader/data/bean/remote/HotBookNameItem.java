/*
 * A typed and titled group of hot book names; items stays null if the server leaves the key out,
 * since nothing else sets it.
 */
package com.solbeno.reader.data.bean.remote;

import java.util.List;

/**
 * One category of hot book names.
 */
public class HotBookNameItem {
    private int type;
    private String title;
    private List<HotBookName> items;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<HotBookName> getItems() {
        return items;
    }
}
