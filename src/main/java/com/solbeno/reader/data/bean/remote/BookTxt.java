package com.solbeno.reader.data.bean.remote;

/**
 * The text of one chapter; id and localPath are set by the client.
 */
public class BookTxt {
    private String txt;
    private String id;
    private String localPath;

    public String getTxt() {
        return txt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
