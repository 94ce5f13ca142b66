/*
 * Saved reading position of one book, keyed by bookId: chapter is a chapter index and page is a
 * page within that chapter.
 */
package com.solbeno.reader.data.bean;

/**
 * Entity of table BOOK_RECORD: the reading position (chapter index and page) of a book.
 */
public class BookRecord {
    private Long bookId;
    private int chapter;
    private int page;

    /**
     * With this constructor both chapter and page stay at 0.
     */
    public BookRecord(Long bookId) {
        this.bookId = bookId;
    }

    public BookRecord(Long bookId, int chapter, int page) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.page = page;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
