/*
 * Maps BaseBook objects to rows of the BASE_BOOK table and back, and loads each book together with
 * its joined BookRecord and AutoBuy rows. The ordinals in Properties fix the column order:
 * createTable lays the columns out in that order, bindValues binds field i to parameter i + 1, and
 * readEntity reads field i from cursor column offset + i, so all four must change together. The
 * deep-load path builds one cached SELECT with two LEFT JOINs on _id. It then splits each cursor
 * row into three entities by column offset. Deep loads read DAOs from the session passed to the
 * two-argument constructor.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.remote.BaseBook;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/**
 * The Long key maps to the _id column, which is the second column (ordinal 1), not the first.
 */
public class BaseBookDao extends AbstractDao<BaseBook, Long> {

    public static final String TABLENAME = "BASE_BOOK";

    /**
     * Cached text of the joined SELECT; null until getSelectDeep first builds it, then reused by
     * every deep query.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, yet getSelectDeep and loadCurrentDeep call methods on it, so deep
     * loads need the two-argument constructor.
     */
    public BaseBookDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BaseBookDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in a typed field so the deep-load code can reach getBookRecordDao and
        // getAutoBuyDao.
        this.daoSession = daoSession;
    }    
    /**
     * Properties of entity BaseBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal gives both the column position in the table and the cursor offset; Name
         * comes first and the key Id second, which is why readKey reads offset + 1.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Size = new Property(3, String.class, "size", false, "SIZE");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
        /**
         * The int and long properties map to NOT NULL columns and are read without a null check;
         * every String or Long property may be NULL.
         */
        public final static Property ChapterCount = new Property(8, int.class, "chapterCount", false, "CHAPTER_COUNT");
        public final static Property BookType = new Property(9, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property RecomStatus = new Property(10, int.class, "recomStatus", false, "RECOM_STATUS");
        public final static Property From = new Property(11, String.class, "from", false, "FROM");
        public final static Property CollectedTime = new Property(12, long.class, "collectedTime", false, "COLLECTED_TIME");
        public final static Property LastReadTime = new Property(13, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property LastOperateTime = new Property(14, long.class, "lastOperateTime", false, "LAST_OPERATE_TIME");
        public final static Property LocalPath = new Property(15, String.class, "localPath", false, "LOCAL_PATH");
    }

    private DaoSession daoSession;


    /**
     * Creates the table and a unique index on LOCAL_PATH; with ifNotExists true, each statement is
     * skipped when its object already exists. Because of the unique index, inserting a second row
     * with an existing non-null localPath fails, while SQLite lets any number of rows keep
     * LOCAL_PATH NULL.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_BOOK\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"COVER\" TEXT," + // 2: cover
                "\"SIZE\" TEXT," + // 3: size
                "\"INTRO\" TEXT," + // 4: intro
                "\"STATUS\" TEXT," + // 5: status
                "\"AUTHOR\" TEXT," + // 6: author
                "\"TAG\" TEXT," + // 7: tag
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 8: chapterCount
                "\"BOOK_TYPE\" TEXT," + // 9: bookType
                "\"RECOM_STATUS\" INTEGER NOT NULL ," + // 10: recomStatus
                "\"FROM\" TEXT," + // 11: from
                "\"COLLECTED_TIME\" INTEGER NOT NULL ," + // 12: collectedTime
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 13: lastReadTime
                "\"LAST_OPERATE_TIME\" INTEGER NOT NULL ," + // 14: lastOperateTime
                "\"LOCAL_PATH\" TEXT);"); // 15: localPath
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BASE_BOOK_LOCAL_PATH ON \"BASE_BOOK\"" +
                " (\"LOCAL_PATH\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_BOOK\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field to parameter ordinal + 1. clearBindings first resets every parameter to
     * NULL, so a null field skipped below is written as NULL. Without it, a reused statement would
     * keep the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseBook entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        // A null id leaves _id unbound, so on insert SQLite picks the rowid for the INTEGER
        // PRIMARY KEY and updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(4, size);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(9, entity.getChapterCount());
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(10, bookType);
        }
        stmt.bindLong(11, entity.getRecomStatus());
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(12, from);
        }
        stmt.bindLong(13, entity.getCollectedTime());
        stmt.bindLong(14, entity.getLastReadTime());
        stmt.bindLong(15, entity.getLastOperateTime());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on an Android SQLiteStatement; both must
     * stay in step with each other and with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseBook entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(4, size);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
        stmt.bindLong(9, entity.getChapterCount());
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(10, bookType);
        }
        stmt.bindLong(11, entity.getRecomStatus());
 
        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(12, from);
        }
        stmt.bindLong(13, entity.getCollectedTime());
        stmt.bindLong(14, entity.getLastReadTime());
        stmt.bindLong(15, entity.getLastOperateTime());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(16, localPath);
        }
    }

    /**
     * After the superclass bookkeeping, hands the entity this DAO's session, which is null if the
     * one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(BaseBook entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public BaseBook readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 15, so the same code can read a book that starts
        // mid-row in a joined cursor. Nullable columns are checked with isNull first, so for
        // example a NULL COVER gives cover null instead of a default value.
        BaseBook entity = new BaseBook( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tag
            cursor.getInt(offset + 8), // chapterCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookType
            cursor.getInt(offset + 10), // recomStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // from
            cursor.getLong(offset + 12), // collectedTime
            cursor.getLong(offset + 13), // lastReadTime
            cursor.getLong(offset + 14), // lastOperateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // localPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BaseBook entity, int offset) {
        // Overwrites every field of an existing entity from the same columns, in the same order as
        // the constructor-based readEntity.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterCount(cursor.getInt(offset + 8));
        entity.setBookType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRecomStatus(cursor.getInt(offset + 10));
        entity.setFrom(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCollectedTime(cursor.getLong(offset + 12));
        entity.setLastReadTime(cursor.getLong(offset + 13));
        entity.setLastOperateTime(cursor.getLong(offset + 14));
        entity.setLocalPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * Receives SQLite's new rowid after an insert; storing it as id lets getKey find the row for
     * later updates and deletes. Example: a book inserted with id null that SQLite stores at rowid
     * 7 gets id 7, and 7 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(BaseBook entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BaseBook entity) {
        // A null entity yields null here instead of throwing, unlike hasKey, which dereferences
        // its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseBook entity) {
        // A book whose id is still null counts as not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Builds and caches a SELECT that lists the BASE_BOOK columns as T, then BOOK_RECORD as T0,
     * then AUTO_BUY as T1, which is the order loadCurrentDeep reads them back. Both joins match on
     * _id, so a book's record and auto-buy rows share the book's id. LEFT JOIN keeps books that
     * have neither, with NULL in the joined columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBookRecordDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAutoBuyDao().getAllColumns());
            builder.append(" FROM BASE_BOOK T");
            builder.append(" LEFT JOIN BOOK_RECORD T0 ON T.\"_id\"=T0.\"_id\"");
            builder.append(" LEFT JOIN AUTO_BUY T1 ON T.\"_id\"=T1.\"_id\"");
            // Trailing space separates the last join from the WHERE text that loadDeep and
            // queryDeep append.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected BaseBook loadCurrentDeep(Cursor cursor, boolean lock) {
        // Splits one joined row into three entities by offset: the book reads from column 0, the
        // BookRecord starts after the book's columns, and the AutoBuy after those. With 16 book
        // columns and 3 record columns, the record is read from column 16 and the auto-buy from
        // column 19. The lock flag is passed to loadCurrent; callers already holding the
        // identity-scope lock pass false.
        BaseBook entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setBookRecord(loadCurrentOther(daoSession.getBookRecordDao(), cursor, offset));
        // Advances past the record's columns; reordering the joins in getSelectDeep requires
        // reordering these reads too.
        offset += daoSession.getBookRecordDao().getAllColumns().length;

        entity.setAutoBuy(loadCurrentOther(daoSession.getAutoBuyDao(), cursor, offset));

        return entity;    
    }

    public BaseBook loadDeep(Long key) {
        // The WHERE clause below binds a single value, so this requires exactly one primary-key
        // column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key goes in as a string selection argument for the single placeholder appended for
        // the _id column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row means no book has this key.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no identity-scope lock is held here, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BaseBook objects. */
    public List<BaseBook> loadAllDeepFromCursor(Cursor cursor) {
        // Reads every row starting from the first, whatever the cursor's current position, and
        // leaves the cursor open. An empty cursor returns an empty list without touching the
        // identity scope.
        int count = cursor.getCount();
        List<BaseBook> list = new ArrayList<BaseBook>(count);
        
        if (cursor.moveToFirst()) {
            // Holds the identity-scope lock for the whole loop and reserves room for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Runs even if a row fails to load, pairing with the identityScope.lock() call above.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<BaseBook> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor even when loading throws, so callers passing a fresh query cursor need
        // not close it.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BaseBook> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the joins, so it must start with its own keyword
        // and name columns through the T, T0 and T1 aliases, e.g. queryDeep("WHERE T.AUTHOR=?",
        // author). Only the selectionArg values are bound as parameters.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
