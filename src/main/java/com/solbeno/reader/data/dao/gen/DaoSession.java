package com.solbeno.reader.data.dao.gen;

import com.solbeno.reader.data.bean.AutoBuy;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d;
import org.greenrobot.a.f.a_2;

/**
 * Holds one config and one DAO per entity, all created in the constructor and fixed after that.
 */
public class DaoSession extends c_2 {

    private final a_2 bookmarkDaoConfig;
    private final a_2 searchRecordDaoConfig;
    private final a_2 bookRecordDaoConfig;
    private final a_2 autoBuyDaoConfig;
    private final a_2 baseBookDaoConfig;
    private final a_2 chapterDaoConfig;

    private final BookmarkDao bookmarkDao;
    private final SearchRecordDao searchRecordDao;
    private final BookRecordDao bookRecordDao;
    private final AutoBuyDao autoBuyDao;
    private final BaseBookDao baseBookDao;
    private final ChapterDao chapterDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Map.get returns null for a class that was never registered in DaoMaster, so that entry
        // would throw here. Every config is given the session's type before any DAO is built from
        // it.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).a();
        bookmarkDaoConfig.a(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).a();
        searchRecordDaoConfig.a(type);

        bookRecordDaoConfig = daoConfigMap.get(BookRecordDao.class).a();
        bookRecordDaoConfig.a(type);

        autoBuyDaoConfig = daoConfigMap.get(AutoBuyDao.class).a();
        autoBuyDaoConfig.a(type);

        baseBookDaoConfig = daoConfigMap.get(BaseBookDao.class).a();
        baseBookDaoConfig.a(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).a();
        chapterDaoConfig.a(type);

        // Each DAO receives this session as well as its own config.
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        bookRecordDao = new BookRecordDao(bookRecordDaoConfig, this);
        autoBuyDao = new AutoBuyDao(autoBuyDaoConfig, this);
        baseBookDao = new BaseBookDao(baseBookDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);

        // Registration is keyed by entity class, so each entity class maps to exactly one DAO.
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(BookRecord.class, bookRecordDao);
        registerDao(AutoBuy.class, autoBuyDao);
        registerDao(BaseBook.class, baseBookDao);
        registerDao(Chapter.class, chapterDao);
    }
    
    /**
     * Every config has c() called on it. A new entity's config needs a line here too.
     */
    public void clear() {
        bookmarkDaoConfig.c();
        searchRecordDaoConfig.c();
        bookRecordDaoConfig.c();
        autoBuyDaoConfig.c();
        baseBookDaoConfig.c();
        chapterDaoConfig.c();
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public BookRecordDao getBookRecordDao() {
        return bookRecordDao;
    }

    public AutoBuyDao getAutoBuyDao() {
        return autoBuyDao;
    }

    public BaseBookDao getBaseBookDao() {
        return baseBookDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

}
