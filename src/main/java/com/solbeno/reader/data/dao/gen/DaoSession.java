/*
 * Creates one DAO for each of six entity types per session and hands them out through getters. For
 * each type, the constructor clones the shared DaoConfig from the given map and gives the clone an
 * identity scope of the requested type. It then creates the DAO on that clone with this session
 * and registers the DAO under its entity class. clear empties those identity scopes, so entities
 * cached by earlier reads are not handed out again.
 */
package com.solbeno.reader.data.dao.gen;

import com.solbeno.reader.data.bean.AutoBuy;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig bookRecordDaoConfig;
    private final DaoConfig autoBuyDaoConfig;
    private final DaoConfig baseBookDaoConfig;
    private final DaoConfig chapterDaoConfig;

    private final BookmarkDao bookmarkDao;
    private final SearchRecordDao searchRecordDao;
    private final BookRecordDao bookRecordDao;
    private final AutoBuyDao autoBuyDao;
    private final BaseBookDao baseBookDao;
    private final ChapterDao chapterDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives each session its own config and identity cache instead of altering the
        // map's shared entry. If the map has no entry for a DAO class, this line throws
        // NullPointerException.
        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        bookRecordDaoConfig = daoConfigMap.get(BookRecordDao.class).clone();
        bookRecordDaoConfig.initIdentityScope(type);

        autoBuyDaoConfig = daoConfigMap.get(AutoBuyDao.class).clone();
        autoBuyDaoConfig.initIdentityScope(type);

        baseBookDaoConfig = daoConfigMap.get(BaseBookDao.class).clone();
        baseBookDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-specific config, whose identity scope was set above,
        // and gets this session as its owner.
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        bookRecordDao = new BookRecordDao(bookRecordDaoConfig, this);
        autoBuyDao = new AutoBuyDao(autoBuyDaoConfig, this);
        baseBookDao = new BaseBookDao(baseBookDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);

        // Registering each DAO under its entity class lets the generic entity methods of
        // AbstractDaoSession find the right DAO for an object.
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(BookRecord.class, bookRecordDao);
        registerDao(AutoBuy.class, autoBuyDao);
        registerDao(BaseBook.class, baseBookDao);
        registerDao(Chapter.class, chapterDao);
    }
    
    /**
     * Empties only the in-memory identity caches; rows in the database are not touched.
     */
    public void clear() {
        bookmarkDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        bookRecordDaoConfig.clearIdentityScope();
        autoBuyDaoConfig.clearIdentityScope();
        baseBookDaoConfig.clearIdentityScope();
        chapterDaoConfig.clearIdentityScope();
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
