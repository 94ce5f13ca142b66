/*
 * Maps BookRecord objects to the three-column BOOK_RECORD table and back. The key bookId is stored
 * in _id, the same column BaseBookDao joins on, so a record row belongs to the book with that id.
 * The Properties ordinals set the column order, and createTable, both bindValues overloads and
 * readEntity must all follow it.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.BookRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class BookRecordDao extends AbstractDao<BookRecord, Long> {

    public static final String TABLENAME = "BOOK_RECORD";

    /**
     * Properties of entity BookRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * bookId is the primary key at ordinal 0, so readKey and readEntity find it at offset + 0.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", true, "_id");
        public final static Property Chapter = new Property(1, int.class, "chapter", false, "CHAPTER");
        public final static Property Page = new Property(2, int.class, "page", false, "PAGE");
    }


    public BookRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BookRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        // Unlike BaseBookDao, this DAO keeps no session field, since none of its methods reads
        // one.
        super(config, daoSession);
    }    
    
    /**
     * CHAPTER and PAGE are NOT NULL, matching their int fields; _id may be left out on insert.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: bookId
                "\"CHAPTER\" INTEGER NOT NULL ," + // 1: chapter
                "\"PAGE\" INTEGER NOT NULL );"); // 2: page
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings makes a null bookId go in as NULL, letting SQLite assign the rowid; chapter
     * and page are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRecord entity) {
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPage());
    }

    /**
     * Must mirror the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRecord entity) {
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookRecord readEntity(Cursor cursor, int offset) {
        // The offset lets these three columns be read from the middle of a joined row, as in
        // BaseBookDao's deep query.
        BookRecord entity = new BookRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapter
            cursor.getInt(offset + 2) // page
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookRecord entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPage(cursor.getInt(offset + 2));
     }
    
    /**
     * Stores the rowid SQLite assigned. When bookId was already set before insert, the rowid
     * equals it, so the same value is written back.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookRecord entity, long rowId) {
        entity.setBookId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookRecord entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRecord entity) {
        // A record whose bookId is null counts as not stored yet.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
