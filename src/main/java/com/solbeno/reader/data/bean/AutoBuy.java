package com.solbeno.reader.data.bean;

/**
 * Entity of table AUTO_BUY: a row means auto-buy is on for the book.
 */
public class AutoBuy {
    private Long bookId;

    public AutoBuy(Long bookId) {
        this.bookId = bookId;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }
}
