package com.solbeno.reader.data.bean.remote;

import java.util.List;

/**
 * Member state (first entry) and a page of member free books.
 */
public class AppMember extends BaseBean {
    private List<Member> member;
    private List<BaseBook> freeBooks;

    public List<Member> getMember() {
        return member;
    }

    public List<BaseBook> getFreeBooks() {
        return freeBooks;
    }
}
