/*
 * Models one chapter of a book, read from server JSON through Gson (the @SerializedName keys map
 * short keys onto readable fields) and passed between Android components as a Parcelable. Identity
 * rests only on bookId plus id. getLocalPath derives a cache file under a book directory that is
 * resolved once, and isDownLoaded counts a chapter as present either from its end value or from
 * that file. Parcelling carries eight fields, so autoId, start, end and fromUrl are null after a
 * round trip.
 */
package com.solbeno.reader.data.bean.remote;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.utils.Md5Utils;
import com.solbeno.reader.utils.StorageUtils;

import java.io.File;

public class Chapter implements Parcelable {

    /**
     * Id given to the placeholder chapter from coverChapter; getLocalPath returns null for it, so
     * it never has a cache file.
     */
    public static final Long COVER_ID = 0L;

    /**
     * Gson reads the book id from either the cbkid or the ibkid key.
     */
    @SerializedName(alternate = {"ibkid"}, value = "cbkid")
    private Long bookId;
    @SerializedName("chrollname")
    private String rollName;
    @SerializedName("chname")
    private String name;
    @SerializedName("chid")
    private Long id;
    /**
     * Raw flag; isVip() reports true only when this is 1 and isBuy is not 1.
     */
    @SerializedName("itype")
    private int isVip;
    @SerializedName("isbuy")
    private int isBuy;
    private int money;
    private boolean readed;
    private Long autoId;
    private Long start;
    private Long end;
    @SerializedName("curl")
    private String fromUrl;

    public static Chapter coverChapter(Long bookId) {
        return coverChapter(bookId, null);
    }

    /**
     * Uses COVER_ID, so equals matches any other cover of the same book whatever its url or name.
     */
    public static Chapter coverChapter(Long bookId, String url) {
        final Chapter chapter = new Chapter();
        chapter.setBookId(bookId);
        chapter.setId(COVER_ID);
        chapter.setFromUrl(url);
        chapter.setName("封面");
        return chapter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Chapter chapter = (Chapter) o;

        // bookId and id must be set on this instance, because calling equals on a null Long throws
        // NullPointerException; name, flags and offsets play no part.
        if (!bookId.equals(chapter.bookId)) {
            return false;
        }
        return id.equals(chapter.id);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal chapters hash alike; for bookId 5
        // and id 7 this gives 31 * 5 + 7 = 162.
        int result = bookId.hashCode();
        result = 31 * result + id.hashCode();
        return result;
    }

    /**
     * Shared by all chapters and filled once by getBookDir; later calls reuse it without asking
     * StorageUtils again.
     */
    private static String bookDirPath;

    @Nullable
    public String getLocalPath() {
        if (id.equals(COVER_ID)) {
            return null;
        }
        // The path is bookDir/md5(bookId)/md5(name).nb, so it depends on the chapter name and not
        // the id, and two chapters of one book with the same name share one file.
        return getBookDir() + File.separator + Md5Utils.md5(getBookIdString()) + File.separator
                + Md5Utils.md5(name) + ".nb";
    }

    /**
     * Synchronized so that concurrent first calls do not both write the static field.
     */
    private synchronized static String getBookDir() {
        if (bookDirPath == null) {
            bookDirPath = StorageUtils.getDir("book").getAbsolutePath();
        }
        return bookDirPath;
    }

    public boolean isDownLoaded() {
        // A non-zero end counts as downloaded without touching the disk; otherwise the cache file
        // must exist and hold at least one byte, so a cover chapter with no end is never
        // downloaded.
        if (end != null && end != 0) {
            return true;
        }

        String path = getLocalPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !(!file.exists() || file.length() == 0);
    }

    public boolean isVip() {
        return isVip == 1 && !isBuy();
    }

    public boolean isBuy() {
        return isBuy == 1;
    }

    public String getBookIdString() {
        return String.valueOf(bookId);
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getRollName() {
        return rollName;
    }

    public void setRollName(String rollName) {
        this.rollName = rollName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdString() {
        return String.valueOf(id);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean getReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; writeValue lets a
        // null Long survive.
        dest.writeValue(this.bookId);
        dest.writeString(this.rollName);
        dest.writeString(this.name);
        dest.writeValue(this.id);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isBuy);
        dest.writeInt(this.money);
        dest.writeByte(this.readed ? (byte) 1 : (byte) 0);
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public Chapter() {
    }

    /**
     * Reads in the exact order writeToParcel wrote; any field not written stays null.
     */
    protected Chapter(Parcel in) {
        this.bookId = (Long) in.readValue(Long.class.getClassLoader());
        this.rollName = in.readString();
        this.name = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.isVip = in.readInt();
        this.isBuy = in.readInt();
        this.money = in.readInt();
        this.readed = in.readByte() != 0;
    }

    public Chapter(Long bookId, String rollName, String name, Long autoId, Long id, int isVip, int isBuy, int money, boolean readed, String fromUrl, Long start, Long end) {
        this.bookId = bookId;
        this.rollName = rollName;
        this.name = name;
        this.autoId = autoId;
        this.id = id;
        this.isVip = isVip;
        this.isBuy = isBuy;
        this.money = money;
        this.readed = readed;
        this.fromUrl = fromUrl;
        this.start = start;
        this.end = end;
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
