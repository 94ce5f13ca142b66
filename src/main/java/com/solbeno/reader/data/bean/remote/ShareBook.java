/*
 * Share response for a book: its name, its cover and the link to share, along with the common
 * status head.
 */
package com.solbeno.reader.data.bean.remote;

public class ShareBook extends BaseBean {
    private String name;
    private String cover;
    private String shareUrl;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
