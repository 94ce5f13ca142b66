/*
 * Book model that serves both as the target of Gson parsing of server responses and as a greenDAO
 * entity stored locally. Server fields arrive as strings, and tolerant getters turn them into
 * display text or numbers, falling back to a default on empty or bad input. The collected and
 * last-read setters also stamp lastOperateTime. Related records (reading record, auto-buy row,
 * chapters, bookmarks) load lazily through the DaoSession given to __setDaoSession. Those getters,
 * and delete, refresh and update, only work on an attached instance, and cached results stay until
 * the id changes or a reset method clears them.
 */
package com.solbeno.reader.data.bean.remote;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solbeno.reader.data.bean.AutoBuy;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.data.dao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BaseBook {

    // 是否完本
    public static final String FINISH = "1";
    // 是否连载
    public static final String SERIAL = "0";
    // 是否封笔
    public static final String FINAL = "2";
    // 本地小说
    public static final String LOCAL = "-1";

    /** 无 */
    public static final int NONE = 0;
    /** 热门 */
    public static final int HOT = 1;
    /** 更新 */
    public static final int UPDATE = 2;

    /**
     * The id accepts either JSON key; it is also the key for every lazy relation lookup and the
     * only input to equals and hashCode.
     */
    @SerializedName(value = "ibkid", alternate = "cbkid")
    private Long id;
    @SerializedName("cbkname")
    private String name;
    /**
     * Size stays a string as sent; getSizeLong converts it to a number, giving 0 when it is empty
     * or not a whole number.
     */
    @SerializedName("ibksize")
    private String size;
    @SerializedName("cbkcover")
    private String cover;
    @SerializedName("cbkintro")
    private String intro;
    /**
     * Completion status code held as a string, matched against FINISH, SERIAL, FINAL and LOCAL in
     * getStatusText.
     */
    @SerializedName("ibkfullflag")
    private String status;
    @SerializedName("cbkauthor")
    private String author;
    @SerializedName("cbktag")
    private String tag;
    @SerializedName("ichtotal")
    private int chapterCount;
    @SerializedName("cbkclassaname")
    private String bookType;
    //书籍的来源
    @SerializedName("type")
    private String from;

    public boolean isHasNewChapter() {
        return hasNewChapter;
    }

    public void setHasNewChapter(boolean hasNewChapter) {
        this.hasNewChapter = hasNewChapter;
    }

    //是不是有新章节
    private boolean hasNewChapter;

    /**
     * A non-empty path marks the book as local; isLocal and getStatusText both key off it.
     */
    private String localPath;

    /**
     * Zero means not collected; isCollected and setCollected rely on that.
     */
    private long collectedTime;
    private long lastReadTime;
    /**
     * Written by setCollectedTime and setLastReadTime, so it holds whichever of those two values
     * was set most recently.
     */
    private long lastOperateTime;

    /**
     * Compared with HOT and UPDATE in getRecomStatusText; NONE and any other value give no label.
     */
    private int recomStatus;

    /**
     * Lazily loaded to-many lists; null means not yet queried, and resetChapters or resetBookmarks
     * put them back to null.
     */
    private List<Chapter> chapters;

    private List<Bookmark> bookmarks;

    private BookRecord bookRecord;

    private AutoBuy autoBuy;

    /**
     * Id for which autoBuy was last loaded; a null or different value makes getAutoBuy query
     * again. Marked transient, which Gson skips by default.
     */
    private transient Long autoBuy__resolvedKey;

    /**
     * Same role as autoBuy__resolvedKey, for the bookRecord relation.
     */
    private transient Long bookRecord__resolvedKey;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient BaseBookDao myDao;

    public BaseBook() {

    }

    /**
     * Full constructor; relations and the new-chapter flag are not set here and remain at their
     * defaults.
     */
    public BaseBook(String name, Long id, String cover, String size, String intro, String status,
                    String author, String tag, int chapterCount, String bookType, int recomStatus,
                    String from, long collectedTime, long lastReadTime, long lastOperateTime, String localPath) {
        this.name = name;
        this.id = id;
        this.cover = cover;
        this.size = size;
        this.intro = intro;
        this.status = status;
        this.author = author;
        this.tag = tag;
        this.chapterCount = chapterCount;
        this.bookType = bookType;
        this.recomStatus = recomStatus;
        this.from = from;
        this.collectedTime = collectedTime;
        this.lastReadTime = lastReadTime;
        this.lastOperateTime = lastOperateTime;
        this.localPath = localPath;
    }

    /**
     * Two books are equal when their ids are equal, whatever their other fields;
     * BookShelf.getAllBooks relies on this to drop duplicates, and hashCode must stay in step with
     * it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseBook baseBook = (BaseBook) o;

        return id.equals(baseBook.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * The local path check comes first, so a local book reads as local even when status holds a
     * server code; otherwise status "0" gives the serial label, while an empty or unmatched value
     * such as "3" gives the unknown label.
     */
    public String getStatusText() {
        if (isLocal()) {
            return "本地";
        }
        if (TextUtils.isEmpty(status)) {
            return "未知";
        }

        switch (status) {
            case FINISH:
                return "完本";
            case BaseBook.SERIAL:
                return "连载";
            case BaseBook.FINAL:
                return "封笔";
            case BaseBook.LOCAL:
                return "本地";
            default:
                return "未知";
        }
    }

    /**
     * Returns null for NONE or any unlisted value, so callers must handle a missing label.
     */
    @Nullable
    public String getRecomStatusText() {
        if (recomStatus == HOT) {
            return "热门";
        } else if (recomStatus == UPDATE) {
            return "更新";
        } else {
            return null;
        }
    }

    /**
     * Parses size as a whole number: "2048" gives 2048, while "", null or "1.5" give 0 instead of
     * throwing.
     */
    public long getSizeLong() {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        try {
            return Long.parseLong(size);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Clears the cached key and detaches every cached AutoBuy from the session, so getAutoBuy
     * reloads from the database and the answer reflects the stored row, not an object held in
     * memory; needs an attached DaoSession.
     */
    public boolean isAutoBuy() {
        autoBuy__resolvedKey = null;
        daoSession.getAutoBuyDao().detachAll();
        return getAutoBuy() != null;
    }

    /**
     * Copies the core fields from a BookDetail; the id text must parse as a long or
     * NumberFormatException is thrown. Book type, recommendation status, timestamps and local path
     * are not copied and keep their defaults, and the result has no DaoSession.
     */
    public static BaseBook convertBy(BookDetail bookDetail) {
        BaseBook baseBook = new BaseBook();
        baseBook.setName(bookDetail.getName());
        baseBook.setId(Long.parseLong(bookDetail.getId()));
        baseBook.setCover(bookDetail.getCover());
        baseBook.setSize(String.valueOf(bookDetail.getSize()));
        baseBook.setIntro(bookDetail.getIntro());
        baseBook.setStatus(bookDetail.getStatus());
        baseBook.setAuthor(bookDetail.getAuthor());
        baseBook.setChapterCount(bookDetail.getChapterCount());
        baseBook.setTag(bookDetail.getTag());
        baseBook.setFrom(String.valueOf(bookDetail.getFrom()));
        return baseBook;
    }

    public boolean isLocal() {
        return !TextUtils.isEmpty(localPath);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null id comes back as the text "null".
     */
    public String getStringId() {
        return String.valueOf(id);
    }

    /**
     * Throws NumberFormatException when the text is not a valid long.
     */
    public void setStringId(String id) {
        this.id =  Long.parseLong(id);
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getRecomStatus() {
        return recomStatus;
    }

    public void setRecomStatus(int recomStatus) {
        this.recomStatus = recomStatus;
    }

    public long getCollectedTime() {
        return collectedTime;
    }

    /**
     * Also copies the value into lastOperateTime, so uncollecting (0) sets that to 0 as well.
     */
    public void setCollectedTime(long collectedTime) {
        this.collectedTime = collectedTime;
        setLastOperateTime(collectedTime);
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    /**
     * Also copies the value into lastOperateTime.
     */
    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
        setLastOperateTime(lastReadTime);
    }

    public long getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(long lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    public boolean isCollected() {
        return collectedTime != 0;
    }

    /**
     * Collecting stores the current time, uncollecting stores 0; either way lastOperateTime
     * follows through setCollectedTime.
     */
    public void setCollected(boolean collected) {
        if (collected) {
            setCollectedTime(System.currentTimeMillis());
        } else {
            setCollectedTime(0);
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public BookRecord getBookRecord() {
        Long __key = this.id;
        // Reload when nothing has been loaded yet or when the id has changed since the last load;
        // a detached entity throws DaoException.
        if (bookRecord__resolvedKey == null
                || !bookRecord__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the two change together.
            BookRecord bookRecordNew = daoSession.getBookRecordDao().load(__key);
            synchronized (this) {
                bookRecord = bookRecordNew;
                bookRecord__resolvedKey = __key;
            }
        }
        return bookRecord;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setBookRecord(BookRecord bookRecord) {
        synchronized (this) {
            this.bookRecord = bookRecord;
            // Setting the record also rewrites this book's id to the record's book id, or to null
            // when the record is null, and marks that id as resolved.
            id = bookRecord == null ? null : bookRecord.getBookId();
            bookRecord__resolvedKey = id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public AutoBuy getAutoBuy() {
        Long __key = this.id;
        // Same key check as getBookRecord; isAutoBuy forces a reload by clearing the key first.
        if (autoBuy__resolvedKey == null
                || !autoBuy__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            AutoBuy autoBuyNew = daoSession.getAutoBuyDao().load(__key);
            synchronized (this) {
                autoBuy = autoBuyNew;
                autoBuy__resolvedKey = __key;
            }
        }
        return autoBuy;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setAutoBuy(AutoBuy autoBuy) {
        synchronized (this) {
            this.autoBuy = autoBuy;
            // Like setBookRecord, this overwrites id from the AutoBuy and marks it resolved.
            id = autoBuy == null ? null : autoBuy.getBookId();
            autoBuy__resolvedKey = id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Chapter> getChapters() {
        if (chapters == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            // Queries chapters whose foreign key is this id; the second null check inside the lock
            // keeps whichever list was stored first if two threads load at once.
            List<Chapter> chaptersNew = daoSession.getChapterDao()._queryBaseBook_Chapters(id);
            synchronized (this) {
                if (chapters == null) {
                    chapters = chaptersNew;
                }
            }
        }
        return chapters;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetChapters() {
        chapters = null;
    }

    /**
     * Convenient call for {@link BaseBookDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, which only __setDaoSession sets.
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link BaseBookDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link BaseBookDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: session and myDao both become null, after which
        // relation getters and delete, refresh and update throw DaoException.
        myDao = daoSession != null ? daoSession.getBaseBookDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Bookmark> getBookmarks() {
        if (bookmarks == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            // Same lazy, first-writer-wins loading as getChapters, keyed by id.
            List<Bookmark> bookmarksNew = daoSession.getBookmarkDao()
                    ._queryBaseBook_Bookmarks(id);
            synchronized (this) {
                if (bookmarks == null) {
                    bookmarks = bookmarksNew;
                }
            }
        }
        return bookmarks;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBookmarks() {
        bookmarks = null;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    /**
     * Parses the source text as an int: "2" gives 2, while empty, null or non-numeric text such as
     * "x" gives 0.
     */
    public int getBookFrom() {
        if (TextUtils.isEmpty(from)) {
            return 0;
        }
        try {
            return Integer.parseInt(from);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Only books whose source parses to 0 can be collected, which includes books with no source
     * set.
     */
    public boolean canCollect() {
        return getBookFrom() == 0;
    }
}
