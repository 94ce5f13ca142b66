/*
 * Holds a membership status string and an end time; the four constants are the status codes, and
 * UserInfo.isMember tests its own member value against membering.
 */
package com.solbeno.reader.data.bean.remote;

public class Member {
    public static final String membering = "1";//正常
    public static final String member_no = "0";//没开通
    public static final String member_inactive = "2";//没激活
    public static final String member_over_time = "3";//已过期

    private String member;
    private long endtime;

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
