/*
 * Response bean for the leisure-mode book page: one book's detail, two lists of other books and a
 * list of recent chapters, each read by Gson from its own JSON key.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 休闲版书籍的封装
 */

public class BookLeisure extends BaseBean {

    @SerializedName("book")
    private BookDetail bookDetail;

    //猜你喜欢
    @SerializedName("bookrec")
    private List<BaseBook> bookLikes;
    /**
     * A second list of books, kept apart from the recommended list above.
     */
    @SerializedName("bookac")
    private List<BaseBook> bookOthers;

    @SerializedName("bookcb")
    private List<RecentChapter> recentChapters;

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public List<BaseBook> getBookLikes() {
        return bookLikes;
    }

    public void setBookLikes(List<BaseBook> bookLikes) {
        this.bookLikes = bookLikes;
    }

    public List<BaseBook> getBookOthers() {
        return bookOthers;
    }

    public void setBookOthers(List<BaseBook> bookOthers) {
        this.bookOthers = bookOthers;
    }

    public List<RecentChapter> getRecentChapters() {
        return recentChapters;
    }

    public void setRecentChapters(List<RecentChapter> recentChapters) {
        this.recentChapters = recentChapters;
    }

    /**
     * Inner class, so each instance belongs to an enclosing BookLeisure; hour is an integer read
     * from the "disparity" key, and id stays a string as sent.
     */
    public class RecentChapter {

        @SerializedName("disparity")
        private int hour;

        @SerializedName("cbkid")
        private String id;

        @SerializedName("chname")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
