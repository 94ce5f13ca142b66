package com.solbeno.reader.data.dao;

import a.a.ab;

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

import org.greenrobot.a.g.m;
import org.greenrobot.a.i_2;

/**
 * Process-wide singleton created eagerly when the class initializes. ReaderOpenHelper therefore
 * sets up the database on whichever thread first touches this class.
 */
public class LocalDataManager {

    /**
     * Public, so callers can reach any DAO directly and skip these helpers.
     */
    public DaoSession daoSession;

    private static final LocalDataManager instance = new LocalDataManager();

    public static LocalDataManager getInstance() {
        return instance;
    }

    private LocalDataManager() {
        daoSession = ReaderOpenHelper.setupDb();
    }

    public ab<Long> saveSearchRecord(SearchRecord record) {
        return ab.just(record).map(this::insertSearchRecord);
    }

    private Long insertSearchRecord(SearchRecord record) throws Exception {
        return daoSession.getSearchRecordDao().insertOrReplace(record);
    }

    /**
     * The query runs here on the calling thread, because it is evaluated as the argument before
     * ab.just is called. The same holds for every ab.just(query) method below.
     */
    public ab<List<SearchRecord>> loadSearchRecords() {
        return ab.just(daoSession.getSearchRecordDao()
                .queryBuilder()
                .b(new i_2[]{SearchRecordDao.Properties.Time})
                .a(10)
                .g());
    }

    public void clearSearchRecords() {
        // Removes every stored search record at once, synchronously.
        daoSession.getSearchRecordDao()
                .deleteAll();
    }

    public void saveBaseBook(BaseBook baseBook) {
        daoSession.getBaseBookDao().insertOrReplace(baseBook);
    }

    public void saveBaseBooks(List<BaseBook> baseBooks) {
        daoSession.getBaseBookDao().insertOrReplaceInTx(baseBooks);
    }

    public ab<List<BaseBook>> loadLastReadBooks() {
        return ab.just(daoSession.getBaseBookDao()
                .queryBuilder()
                .a(BaseBookDao.Properties.LastReadTime.b(0), new m[0])
                .b(new i_2[]{BaseBookDao.Properties.LastReadTime})
                .g());
    }

    public List<BaseBook> loadCollectedBooks() {
        return daoSession.getBaseBookDao()
                .queryBuilder()
                .a(BaseBookDao.Properties.CollectedTime.b(0), new m[0])
                .b(new i_2[]{BaseBookDao.Properties.LastOperateTime})
                .g();
    }

    /**
     * The collected branch uses the same CollectedTime condition as loadCollectedBooks. Both
     * branches compare against 0 and sort by LastOperateTime.
     */
    public List<BaseBook> loadBooksByCollected(boolean isCollected) {
        m condition = null;
        if (isCollected) {
            condition = BaseBookDao.Properties.CollectedTime.b(0);
        } else {
            condition = BaseBookDao.Properties.CollectedTime.a(0);
        }
        return daoSession.getBaseBookDao()
                .queryBuilder()
                .a(condition, new m[0])
                .b(new i_2[]{BaseBookDao.Properties.LastOperateTime})
                .g();
    }

    public void deleteBaseBooks(List<BaseBook> baseBooks) {
        daoSession.getBaseBookDao().deleteInTx(baseBooks);
    }

    public ab<BaseBook> loadBaseBook(String id) {
        BaseBook book = (BaseBook) daoSession.getBaseBookDao().queryBuilder()
                .a(BaseBookDao.Properties.Id.a((Object) id), new m[0])
                .m();
        // A missing book becomes an error carrying a KnownException with a user-facing message,
        // never a null item, so callers must handle the error path.
        if (book != null) {
            return ab.just(book);
        } else {
            return ab.error(new KnownException("查找不到图书"));
        }
    }

    public void saveChapters(List<Chapter> chapters) {
        daoSession.getChapterDao().insertOrReplaceInTx(chapters);
    }

    public ab<List<Chapter>> loadChapters(String bookId) {
        return ab.just(queryChapters(bookId));
    }

    public List<Chapter> queryChapters(String bookId) {
        return daoSession.getChapterDao()
                .queryBuilder()
                .a(ChapterDao.Properties.BookId.a((Object) bookId), new m[0])
                .g();
    }

    /**
     * Matches on both bookId and id, so the same chapter id stored under another book is not
     * returned.
     */
    public Chapter loadChapter(String bookId, String id) {
        return (Chapter) daoSession.getChapterDao()
                .queryBuilder()
                .a(ChapterDao.Properties.BookId.a((Object) bookId),
                        new m[]{ChapterDao.Properties.Id.a((Object) id)})
                .m();
    }

    public void updateChapters(Chapter... chapters) {
        daoSession.getChapterDao().updateInTx(chapters);
    }

    public void saveBookRecord(BookRecord bookRecord) {
        daoSession.getBookRecordDao()
                .insertOrReplace(bookRecord);
    }

    public BookRecord loadBookRecord(String bookId) {
        return (BookRecord) daoSession.getBookRecordDao()
                .queryBuilder()
                .a(BookRecordDao.Properties.BookId.a((Object) bookId), new m[0])
                .m();
    }

    public void saveBookmark(Bookmark bookmark) {
        // Uses insert rather than insertOrReplace, unlike the other save methods here.
        daoSession.getBookmarkDao().insert(bookmark);
    }

    public ab<List<Bookmark>> loadBookmarks(String bookId) {
        return ab.just(daoSession.getBookmarkDao().queryBuilder()
                .a(BookmarkDao.Properties.BookId.a((Object) bookId), new m[0])
                .b(new i_2[]{BookmarkDao.Properties.Time})
                .g());
    }

    public void deleteBookmark(Bookmark bookmark) {
        daoSession.getBookmarkDao().delete(bookmark);
    }
}
