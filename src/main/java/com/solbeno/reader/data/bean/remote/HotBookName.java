/*
 * Hot book name entry parsed from the server, holding only a title.
 */
package com.solbeno.reader.data.bean.remote;

public class HotBookName {
    private String title;

    public String getTitle() {
        return title;
    }
}
