package com.solbeno.reader.data.bean.remote;

/**
 * A member book category: title, description, two covers and a route.
 */
public class MemberBookType extends HotBanner {
    private String desc;
    private String cover2;

    public String getDesc() {
        return desc;
    }

    public String getCover2() {
        return cover2;
    }
}
