/*
 * One row of the book city list. Gson hands parsing to BookcityAdapter, and each item carries a
 * type string, a title, a recid and an untyped data payload. The fixed order of the type constants
 * in getTypes turns the type into a view type number.
 */
package com.solbeno.reader.data.bean.remote;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.data.api.net.BookcityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城
 */

@JsonAdapter(BookcityAdapter.class)
public class BookcityItem {

    // 1.bannerTop
    public static final String type_banner = "banner";

    //2.bookType
    public static final String type_type = "type";

    //3.bannerBottom
    public static final String type_bannTwo = "bannTwo";

    //4.recommend
    public static final String type_recommend = "recommend";

    //5.five
    public static final String type_five = "five";

    //6.free
    public static final String type_free = "free";

    //7.title
    public static final String type_title = "title";

    //8.book instance
    public static final String type_book_item = "book_item";

    @SerializedName("position")
    private String type;
    private int recid = -1;
    private String title;
    /**
     * Untyped payload; callers must cast it to whatever type was stored through setData.
     */
    private Object data;

    public static List<String> types;

    /**
     * Builds the list once on first call and reuses it after; the order fixes each type's index,
     * so reordering changes every view type number.
     */
    public static List<String> getTypes() {
        if (types == null) {
            types = new ArrayList<>();
            types.add(type_banner);
            types.add(type_type);
            types.add(type_bannTwo);
            types.add(type_recommend);
            types.add(type_five);
            types.add(type_free);
            types.add(type_title);
            types.add(type_book_item);
        }
        return types;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRecid() {
        return recid;
    }

    public void setRecid(int recid) {
        this.recid = recid;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns the type's position in getTypes, e.g. "banner" gives 0 and "book_item" gives 7; a
     * null or unknown type gives -1.
     */
    public int getItemViewType() {
        return getTypes().indexOf(type);
    }
}
