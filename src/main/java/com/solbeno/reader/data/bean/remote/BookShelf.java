/*
 * Bookshelf response bean holding banners, system-recommended books, user-chosen books and hot
 * books. getAllBooks merges the system and user lists into one ordered list without repeats,
 * relying on BaseBook equality by id.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 书架的封装
 */

public class BookShelf extends BaseBean {

    @SerializedName("advert")
    private List<HotBanner> advers;

    //系统推荐的
    @SerializedName("bookNS")
    private List<BaseBook> systems;

    @SerializedName("userSelt")
    private List<BaseBook> users;

    @SerializedName("bookab")
    private List<BaseBook> hotBooks;

    public List<BaseBook> getSystems() {
        return systems;
    }

    public void setSystems(List<BaseBook> systems) {
        this.systems = systems;
    }

    public List<BaseBook> getUsers() {
        return users;
    }

    public void setUsers(List<BaseBook> users) {
        this.users = users;
    }

    /**
     * System books come first, then user books; a book already added, judged by id through equals
     * and hashCode, is skipped, so a book in both lists keeps its system position. Null or empty
     * lists are skipped, and an empty list is returned rather than null. E.g. systems [1,2] and
     * users [2,3] give [1,2,3].
     */
    public List<BaseBook> getAllBooks() {
        Set<BaseBook> addedSet = new HashSet<>();
        List<BaseBook> all = new ArrayList<>();
        if (!Preconditions.isNullOrEmpty(systems)) {
            for (BaseBook book : systems) {
                if (addedSet.add(book)) {
                    all.add(book);
                }
            }
        }


        if (!Preconditions.isNullOrEmpty(users)) {
            for (BaseBook book : users) {
                if (addedSet.add(book)) {
                    all.add(book);
                }
            }
        }


        return all;
    }

    public List<BaseBook> getHotBooks() {
        return hotBooks;
    }

    public void setHotBooks(List<BaseBook> hotBooks) {
        this.hotBooks = hotBooks;
    }

    public List<HotBanner> getAdvers() {
        return advers;
    }

    public void setAdvers(List<HotBanner> advers) {
        this.advers = advers;
    }
}
