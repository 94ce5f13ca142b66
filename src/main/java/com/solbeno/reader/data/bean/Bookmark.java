/*
 * One saved bookmark: the book, where in it (chapter index, page index and a fraction of the whole
 * book), the chapter name and the text the marked page starts with, for the bookmark list.
 */
package com.solbeno.reader.data.bean;

/**
 * Entity of table BOOKMARK, keyed by the time it was made.
 */
public class Bookmark {
    /**
     * Milliseconds since the epoch; MarkAdapter formats it as the bookmark's date and time.
     */
    private long time;
    private Long bookId;
    private String chapterName;
    private int chapterPos;
    private int pagePos;
    /**
     * Fraction of the book; MarkAdapter multiplies it by 100 for the percent label.
     */
    private float ratio;
    /**
     * Opening text of the marked page, shown as the row's preview.
     */
    private String startText;

    /**
     * Leaves every field at its default: time and the numbers 0, bookId and the strings null.
     */
    public Bookmark() {
    }

    public Bookmark(long time, Long bookId, String chapterName, int chapterPos, int pagePos, float ratio, String startText) {
        this.time = time;
        this.bookId = bookId;
        this.chapterName = chapterName;
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
        this.ratio = ratio;
        this.startText = startText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public void setChapterPos(int chapterPos) {
        this.chapterPos = chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }
}
