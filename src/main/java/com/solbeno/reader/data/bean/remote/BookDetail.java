/*
 * Book detail, parsed by Gson from the server's field names. The status text and whether the book
 * can be collected are worked out by copying one field into a throwaway BaseBook and asking it, so
 * those rules stay in BaseBook. The free period runs from freeStartTime for freeTime days and is
 * compared with the device clock.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Book detail: BaseBook's keys (id as text, size as a number) plus the free period and a member
 * note.
 */
public class BookDetail {
    /**
     * Either the ibkid key or the cbkid key fills id.
     */
    @SerializedName(value = "ibkid", alternate = "cbkid")
    private String id;
    @SerializedName("cbkname")
    private String name;
    @SerializedName("ibksize")
    private long size;
    @SerializedName("cbkcover")
    private String cover;
    @SerializedName("cbkintro")
    private String intro;
    @SerializedName("ibkfullflag")
    private String status;
    @SerializedName("cbkauthor")
    private String author;
    @SerializedName("cbktag")
    private String tag;
    @SerializedName("ichtotal")
    private int chapterCount;
    @SerializedName("cbkclassaname")
    private String bookType;
    @SerializedName("type")
    private String from;
    @SerializedName("cfreeetime")
    private int freeTime;
    @SerializedName("cfreestime")
    private long freeStartTime;
    /**
     * Has no SerializedName, so Gson reads it under the key memberText.
     */
    private String memberText;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public String getBookType() {
        return bookType;
    }

    public String getFrom() {
        return from;
    }

    public String getMemberText() {
        return memberText;
    }

    public String getStatusText() {
        BaseBook book = new BaseBook();
        book.setStatus(status);
        return book.getStatusText();
    }

    public boolean canCollect() {
        BaseBook book = new BaseBook();
        book.setFrom(from);
        return book.canCollect();
    }

    // freeTime counts days from freeStartTime
    private long getOverTime() {
        // 3600L makes the product long before it can overflow int: 30 days give 30*3600*24*1000 =
        // 2,592,000,000 ms, which is past the int limit.
        return freeStartTime + freeTime * 3600L * 24 * 1000;
    }

    public boolean isFree() {
        // The end instant itself no longer counts as free.
        return System.currentTimeMillis() < getOverTime();
    }

    public String getOverTimeText() {
        // Outside the free period the text is empty, so callers can set it without checking isFree
        // first.
        return isFree() ? "限免至" + new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(new Date(getOverTime())) : "";
    }
}
