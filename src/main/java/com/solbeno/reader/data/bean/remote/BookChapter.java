/*
 * Chapter list response; getChapterCount treats a list the server left out as zero chapters
 * instead of failing.
 */
package com.solbeno.reader.data.bean.remote;

import java.util.List;

/**
 * The chapter list of a book.
 */
public class BookChapter extends BaseBean {
    private List<Chapter> chapters;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public int getChapterCount() {
        return chapters == null ? 0 : chapters.size();
    }
}
