package com.solbeno.reader.data.bean.remote;

/**
 * A headline with a route.
 */
public class HotBanner extends Banner {
    private String title;

    public String getTitle() {
        return title;
    }
}
