/*
 * Maps Bookmark objects to the BOOKMARK table and back, and returns the bookmarks of one book. The
 * primary key is the primitive long time, stored in _id. Every bookmark therefore carries its key
 * before insert, and two bookmarks with the same time collide on the primary key. BOOK_ID is a
 * plain nullable column linking a bookmark to a book. _queryBaseBook_Bookmarks selects on it with
 * a query built once and then copied per thread.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.Bookmark;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * time is both a data value and the primary key; as a primitive long it can never be null.
         */
        public final static Property Time = new Property(0, long.class, "time", true, "_id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterName = new Property(2, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterPos = new Property(3, int.class, "chapterPos", false, "CHAPTER_POS");
        public final static Property PagePos = new Property(4, int.class, "pagePos", false, "PAGE_POS");
        /**
         * ratio is a float kept in a REAL column, bound through bindDouble and read back with
         * getFloat.
         */
        public final static Property Ratio = new Property(5, float.class, "ratio", false, "RATIO");
        public final static Property StartText = new Property(6, String.class, "startText", false, "START_TEXT");
    }

    /**
     * Query template for _queryBaseBook_Bookmarks; null until the first call, then shared by all
     * later calls.
     */
    private Query<Bookmark> baseBook_BookmarksQuery;

    public BookmarkDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BookmarkDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }    
    
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL because every insert supplies it from time.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"BOOK_ID\" INTEGER," + // 1: bookId
                "\"CHAPTER_NAME\" TEXT," + // 2: chapterName
                "\"CHAPTER_POS\" INTEGER NOT NULL ," + // 3: chapterPos
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 4: pagePos
                "\"RATIO\" REAL NOT NULL ," + // 5: ratio
                "\"START_TEXT\" TEXT);"); // 6: startText
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        // time is bound first and unconditionally; clearBindings makes a null bookId, chapterName
        // or startText go in as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(3, chapterName);
        }
        stmt.bindLong(4, entity.getChapterPos());
        stmt.bindLong(5, entity.getPagePos());
        // The float widens exactly to double, so a ratio of 0.25f is stored as 0.25 and getFloat
        // returns 0.25f.
        stmt.bindDouble(6, entity.getRatio());
 
        String startText = entity.getStartText();
        if (startText != null) {
            stmt.bindString(7, startText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // Must mirror the DatabaseStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(3, chapterName);
        }
        stmt.bindLong(4, entity.getChapterPos());
        stmt.bindLong(5, entity.getPagePos());
        stmt.bindDouble(6, entity.getRatio());
 
        String startText = entity.getStartText();
        if (startText != null) {
            stmt.bindString(7, startText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        Bookmark entity = new Bookmark( //
            cursor.getLong(offset + 0), // time
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterName
            cursor.getInt(offset + 3), // chapterPos
            cursor.getInt(offset + 4), // pagePos
            cursor.getFloat(offset + 5), // ratio
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // startText
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        entity.setTime(cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterPos(cursor.getInt(offset + 3));
        entity.setPagePos(cursor.getInt(offset + 4));
        entity.setRatio(cursor.getFloat(offset + 5));
        entity.setStartText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Since time was bound into _id, SQLite's rowid equals it; a bookmark with time 42 gets
        // rowid 42, and time stays 42.
        entity.setTime(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Bookmark entity) {
        if(entity != null) {
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark entity) {
        // Throws on every call; a primitive key has no unset state to test for.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "bookmarks" to-many relationship of BaseBook. */
    public List<Bookmark> _queryBaseBook_Bookmarks(Long bookId) {
        // Builds the template while holding this DAO's lock, so concurrent first calls create it
        // only once.
        synchronized (this) {
            if (baseBook_BookmarksQuery == null) {
                QueryBuilder<Bookmark> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real book id is set on each call below.
                queryBuilder.where(Properties.BookId.eq(null));
                // Sorts by _id, which holds time, with the largest value first.
                queryBuilder.orderRaw("T.'_id' DESC");
                baseBook_BookmarksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setParameter does not change the
        // parameters another thread is using.
        Query<Bookmark> query = baseBook_BookmarksQuery.forCurrentThread();
        query.setParameter(0, bookId);
        return query.list();
    }

}
