/*
 * Maps AutoBuy entities to the single-column AUTO_BUY table, where the bookId is stored in the
 * "_id" primary-key column. greenDAO's AbstractDao calls bindValues to write an entity and readKey
 * or readEntity to read one back from a cursor. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.AutoBuy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "AUTO_BUY".
 */
public class AutoBuyDao extends AbstractDao<AutoBuy, Long> {

    public static final String TABLENAME = "AUTO_BUY";

    /**
     * Properties of entity AutoBuy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and marked as primary key. The entity's bookId lives in the "_id" column.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", true, "_id");
    };


    public AutoBuyDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AutoBuyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists, creating the table again is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is an alias for the rowid. Inserting a null
        // bookId therefore gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BUY\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: bookId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BUY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBuy entity) {
        // Clearing first keeps a previous entity's value from staying bound when this entity's
        // bookId is null. An unbound parameter is written as NULL.
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBuy entity) {
        // Same binding as above, for the Android SQLiteStatement path.
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. The key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AutoBuy readEntity(Cursor cursor, int offset) {
        AutoBuy entity = new AutoBuy(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // bookId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AutoBuy entity, int offset) {
        // Refills an existing instance instead of allocating a new one.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AutoBuy entity, long rowId) {
        // Because "_id" is the rowid alias, the returned rowId is the stored bookId.
        entity.setBookId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AutoBuy entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AutoBuy entity) {
        return entity.getBookId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO run updates on AUTO_BUY rows.
        return true;
    }
    
}
