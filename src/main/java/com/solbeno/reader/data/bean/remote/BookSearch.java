/*
 * Response bean for search data: the books under one JSON key plus a second list of hot books,
 * both parsed by Gson as BaseBook lists.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookSearch extends BaseBean {

    @SerializedName("userSelt")
    private List<BaseBook> bookItems;
    @SerializedName("bookNS")
    private List<BaseBook> hotBooks;

    public List<BaseBook> getBookItems() {
        return bookItems;
    }

    public void setBookItems(List<BaseBook> bookItems) {
        this.bookItems = bookItems;
    }

    public List<BaseBook> getHotBooks() {
        return hotBooks;
    }

    public void setHotBooks(List<BaseBook> hotBooks) {
        this.hotBooks = hotBooks;
    }
}
