/*
 * Maps SearchRecord objects to the SEARCH_RECORD table, whose primary key is the CONTENT text
 * itself, alongside a nullable TIME column. The bind and read methods use the same two-column
 * order: content goes in slot 1 and column offset+0, and time goes in slot 2 and column offset+1.
 * The key is a string chosen by the caller, so an insert produces no new key, and getKey and
 * hasKey read content directly.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.SearchRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class SearchRecordDao extends AbstractDao<SearchRecord, String> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Properties of entity SearchRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Content is both the stored search text and the primary key, so each distinct string can
         * be stored once. A second plain insert with the same text fails, while insertOrReplace
         * overwrites that row's time.
         */
        public final static Property Content = new Property(0, String.class, "content", true, "CONTENT");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
    }


    public SearchRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing; with false, it raises an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" + //
                "\"CONTENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: content
                "\"TIME\" INTEGER);"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Clearing the bindings first makes a null time be written as NULL rather than as the
        // previous record's time.
        stmt.clearBindings();
 
        // CONTENT is declared NOT NULL. A record with null content leaves slot 1 unbound, so
        // inserting it fails.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        stmt.clearBindings();
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(1, content);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the CONTENT text at offset + 0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // content
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        entity.setContent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // rowId is not used here. SQLite's rowid is separate from a TEXT primary key, so the key
        // stays the content string already set on the entity.
        return entity.getContent();
    }
    
    @Override
    public String getKey(SearchRecord entity) {
        if(entity != null) {
            return entity.getContent();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // True as soon as content is set, even before the record has been inserted. The entity
        // must not be null.
        return entity.getContent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
