/*
 * Book category bean parsed from JSON, with several fields accepting an alternate key, and passed
 * between screens as a Parcelable. go opens a screen chosen by the category id.
 */
package com.solbeno.reader.data.bean.remote;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.core.book.type.BookListActivity;
import com.solbeno.reader.core.book.type.BookStoreActivity;

/**
 * 书籍类别
 */
public class BookType implements Parcelable {

    /**
     * Reserved ids that go routes to the book store instead of a category list.
     */
    public static final String ID_BOOKSTORE = "100";

    public static final String ID_BOOKSTORE_BOY = "101";

    public static final String ID_BOOKSTORE_GIRL = "102";

    @SerializedName("numd")
    private int total;

    @SerializedName(value = "ctypeurl", alternate = "banner")
    private String cover;

    @SerializedName(value = "cid", alternate = "ition")
    private String id;

    @SerializedName(value = "cname", alternate = "title")
    private String name;

    @SerializedName("cabname")
    private String markName;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public BookType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since values are read back
        // by position; a new field must be added at the same place in both.
        dest.writeInt(this.total);
        dest.writeString(this.cover);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.markName);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected BookType(Parcel in) {
        this.total = in.readInt();
        this.cover = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.markName = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<BookType> CREATOR = new Creator<BookType>() {
        @Override
        public BookType createFromParcel(Parcel source) {
            return new BookType(source);
        }

        @Override
        public BookType[] newArray(int size) {
            return new BookType[size];
        }
    };

    /**
     * An empty or null id only shows an error message. Ids 100 and 101 both open the store at its
     * default page, 102 opens it at position 1, and any other id passes this object to the book
     * list screen.
     */
    public void go(BaseView baseView) {
        if (TextUtils.isEmpty(id)) {
            baseView.showMessage("类别出错,无法跳转");
        } else {
            switch (id) {
                case ID_BOOKSTORE:
                case ID_BOOKSTORE_BOY:
                    BookStoreActivity.start(baseView);
                    break;
                case ID_BOOKSTORE_GIRL:
                    BookStoreActivity.startAtPosition(baseView, 1);
                    break;
                default:
                    BookListActivity.startByBookType(baseView, this);
                    break;
            }
        }

    }
}
