package com.solbeno.reader.data.bean.remote;

/**
 * A recommend block entry: title, a line of text, cover and route.
 */
public class Recommend extends HotBanner {
    private String word;

    public String getWord() {
        return word;
    }
}
