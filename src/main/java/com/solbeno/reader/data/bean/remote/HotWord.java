/*
 * One search hot word as parsed from the server response.
 */
package com.solbeno.reader.data.bean.remote;

public class HotWord {
    private String word;

    public String getWord() {
        return word;
    }
}
