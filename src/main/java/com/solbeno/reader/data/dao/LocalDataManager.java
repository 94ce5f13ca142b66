/*
 * The single access point to the local greenDAO database for search history, books, chapters,
 * reading positions and bookmarks. One DaoSession is opened when the singleton is built, and every
 * method goes through it. Some reads return Observables built with just(), so they query
 * immediately. saveSearchRecord defers its insert with map(), so nothing is written until someone
 * subscribes. All other methods run synchronously on the calling thread.
 */
package com.solbeno.reader.data.dao;

import io.reactivex.Observable;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.data.dao.gen.BookRecordDao;
import com.solbeno.reader.data.dao.gen.BookmarkDao;
import com.solbeno.reader.data.dao.gen.ChapterDao;
import com.solbeno.reader.data.dao.gen.DaoSession;
import com.solbeno.reader.data.dao.gen.SearchRecordDao;
import com.solbeno.reader.data.dao.utils.ReaderOpenHelper;
import com.solbeno.reader.error.KnownException;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class LocalDataManager {

    /**
     * Created once in the private constructor and public, so callers can reach any DAO directly.
     */
    public DaoSession daoSession;

    /**
     * Eagerly built, so ReaderOpenHelper.setupDb runs when the class is first loaded.
     */
    private static final LocalDataManager instance = new LocalDataManager();

    public static LocalDataManager getInstance() {
        return instance;
    }

    private LocalDataManager() {
        daoSession = ReaderOpenHelper.setupDb();
    }

    public Observable<Long> saveSearchRecord(SearchRecord record) {
        // The insert runs inside map, once per subscription, and emits the row id. Without a
        // subscriber, no record is saved.
        return Observable.just(record).map(this::insertSearchRecord);
    }

    private Long insertSearchRecord(SearchRecord record) throws Exception {
        return daoSession.getSearchRecordDao().insertOrReplace(record);
    }

    /**
     * The query runs here on the calling thread, because it is evaluated as the argument before
     * Observable.just is called. The same holds for every Observable.just(query) method below.
     */
    public Observable<List<SearchRecord>> loadSearchRecords() {
        // Newest first, capped at AppInfo.MAX_ITEMS rows.
        return Observable.just(daoSession.getSearchRecordDao()
                .queryBuilder()
                .orderDesc(SearchRecordDao.Properties.Time)
                .limit(AppInfo.MAX_ITEMS)
                .list());
    }

    public void clearSearchRecords() {
        daoSession.getSearchRecordDao()
                .deleteAll();
    }

    public void saveBaseBook(BaseBook baseBook) {
        // insertOrReplace overwrites any row with the same primary key instead of failing.
        daoSession.getBaseBookDao().insertOrReplace(baseBook);
    }

    public void saveBaseBooks(List<BaseBook> baseBooks) {
        daoSession.getBaseBookDao().insertOrReplaceInTx(baseBooks);
    }

    public Observable<List<BaseBook>> loadLastReadBooks() {
        // A LastReadTime of 0 marks a book that was never opened, so such books are excluded.
        return Observable.just(daoSession.getBaseBookDao()
                .queryBuilder()
                .where(BaseBookDao.Properties.LastReadTime.notEq(0))
                .orderDesc(BaseBookDao.Properties.LastReadTime)
                .list());
    }

    /**
     * Collected means CollectedTime is non-zero. The order uses LastOperateTime, not the time of
     * collecting.
     */
    public List<BaseBook> loadCollectedBooks() {
        return daoSession.getBaseBookDao()
                .queryBuilder()
                .where(BaseBookDao.Properties.CollectedTime.notEq(0))
                .orderDesc(BaseBookDao.Properties.LastOperateTime)
                .list();
    }

    /**
     * true selects rows with a non-zero CollectedTime and false selects rows equal to 0. Under SQL
     * comparison rules, a NULL CollectedTime matches neither.
     */
    public List<BaseBook> loadBooksByCollected(boolean isCollected) {
        WhereCondition condition = null;
        if (isCollected) {
            condition = BaseBookDao.Properties.CollectedTime.notEq(0);
        } else {
            condition = BaseBookDao.Properties.CollectedTime.eq(0);
        }
        return daoSession.getBaseBookDao()
                .queryBuilder()
                .where(condition)
                .orderDesc(BaseBookDao.Properties.LastOperateTime)
                .list();
    }

    public void deleteBaseBooks(List<BaseBook> baseBooks) {
        daoSession.getBaseBookDao().deleteInTx(baseBooks);
    }

    public Observable<BaseBook> loadBaseBook(String id) {
        // The lookup runs now, not on subscription. A missing book becomes an error emission, so
        // subscribers get the KnownException in onError instead of a null.
        BaseBook book = daoSession.getBaseBookDao().queryBuilder()
                .where(BaseBookDao.Properties.Id.eq(id))
                .unique();
        if (book != null) {
            return Observable.just(book);
        } else {
            return Observable.error(new KnownException("查找不到图书"));
        }
    }

    public void saveChapters(List<Chapter> chapters) {
        daoSession.getChapterDao().insertOrReplaceInTx(chapters);
    }

    public Observable<List<Chapter>> loadChapters(String bookId) {
        // An empty list is still emitted as one item. It does not complete without a value.
        return Observable.just(queryChapters(bookId));
    }

    public List<Chapter> queryChapters(String bookId) {
        return daoSession.getChapterDao()
                .queryBuilder()
                .where(ChapterDao.Properties.BookId.eq(bookId))
                .list();
    }

    /**
     * Both conditions must hold. Null is returned when no chapter matches.
     */
    public Chapter loadChapter(String bookId, String id) {
        return daoSession.getChapterDao()
                .queryBuilder()
                .where(ChapterDao.Properties.BookId.eq(bookId), ChapterDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * All given chapters are updated in one transaction.
     */
    public void updateChapters(Chapter... chapters) {
        daoSession.getChapterDao().updateInTx(chapters);
    }

    public void saveBookRecord(BookRecord bookRecord) {
        daoSession.getBookRecordDao()
                .insertOrReplace(bookRecord);
    }

    public BookRecord loadBookRecord(String bookId) {
        return daoSession.getBookRecordDao()
                .queryBuilder()
                .where(BookRecordDao.Properties.BookId.eq(bookId))
                .unique();
    }

    public void saveBookmark(Bookmark bookmark) {
        // A plain insert, unlike the other save methods, so a bookmark whose key already exists is
        // not replaced.
        daoSession.getBookmarkDao().insert(bookmark);
    }

    public Observable<List<Bookmark>> loadBookmarks(String bookId) {
        // Newest bookmark first.
        return Observable.just(daoSession.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.BookId.eq(bookId))
                .orderDesc(BookmarkDao.Properties.Time)
                .list());
    }

    public void deleteBookmark(Bookmark bookmark) {
        daoSession.getBookmarkDao().delete(bookmark);
    }
}
