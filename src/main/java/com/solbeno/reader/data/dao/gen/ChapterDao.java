/*
 * Maps Chapter objects to rows of the CHAPTER table and back for greenDAO's AbstractDao, keyed by
 * the autoincrement autoId column. createTable and dropTable manage the schema. bindValues writes
 * an entity's twelve fields into statement slots 1 to 12, in the same order as the Properties
 * ordinals 0 to 11, and readEntity reads them back from cursor columns offset+0 to offset+11.
 * After an insert, updateKeyAfterInsert stores the new row id in autoId, which getKey and hasKey
 * then report. _queryBaseBook_Chapters builds one query on its first call, caches it, and uses it
 * to list the chapters whose BOOK_ID matches a given book id.
 */
package com.solbeno.reader.data.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solbeno.reader.data.bean.remote.Chapter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CHAPTER".
*/
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Filled on the first call to _queryBaseBook_Chapters while holding the DAO's lock, then
     * reused with a fresh parameter on each later call.
     */
    private Query<Chapter> baseBook_ChaptersQuery;

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, and several places must agree on it: the
         * column order in createTable, the bind slot (ordinal + 1) in bindValues, and the cursor
         * offset in readEntity. Only AutoId passes true as the fourth argument, which marks it as
         * the primary key.
         */
        public final static Property BookId = new Property(0, Long.class, "bookId", false, "BOOK_ID");
        public final static Property RollName = new Property(1, String.class, "rollName", false, "ROLL_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AutoId = new Property(3, Long.class, "autoId", true, "autoId");
        public final static Property Id = new Property(4, Long.class, "id", false, "id");
        public final static Property IsVip = new Property(5, int.class, "isVip", false, "IS_VIP");
        public final static Property IsBuy = new Property(6, int.class, "isBuy", false, "IS_BUY");
        public final static Property Money = new Property(7, int.class, "money", false, "MONEY");
        public final static Property Readed = new Property(8, boolean.class, "readed", false, "READED");
        public final static Property FromUrl = new Property(9, String.class, "fromUrl", false, "FROM_URL");
        public final static Property Start = new Property(10, Long.class, "start", false, "START");
        public final static Property End = new Property(11, Long.class, "end", false, "END");
    }


    public ChapterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ChapterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are created only if missing. With
        // false, a repeated create fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on "id" rejects a second row with the same non-null id, so such an
        // insert fails. SQLite unique indexes still allow many rows whose id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"BOOK_ID\" INTEGER," + // 0: bookId
                "\"ROLL_NAME\" TEXT," + // 1: rollName
                "\"NAME\" TEXT," + // 2: name
                "\"autoId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 3: autoId
                "\"id\" INTEGER," + // 4: id
                "\"IS_VIP\" INTEGER NOT NULL ," + // 5: isVip
                "\"IS_BUY\" INTEGER NOT NULL ," + // 6: isBuy
                "\"MONEY\" INTEGER NOT NULL ," + // 7: money
                "\"READED\" INTEGER NOT NULL ," + // 8: readed
                "\"FROM_URL\" TEXT," + // 9: fromUrl
                "\"START\" INTEGER," + // 10: start
                "\"END\" INTEGER);"); // 11: end
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAPTER_id" + " ON \"CHAPTER\"" +
                " (\"id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // The statement is reused across entities. A null field is skipped rather than bound, so
        // without this clear its slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(2, rollName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // autoId is bound only when it is set. When it is null, slot 4 stays NULL and SQLite's
        // AUTOINCREMENT assigns the next id on insert.
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(4, autoId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
        // The primitive fields are always bound, matching their NOT NULL columns. readed is stored
        // as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getIsVip());
        stmt.bindLong(7, entity.getIsBuy());
        stmt.bindLong(8, entity.getMoney());
        stmt.bindLong(9, entity.getReaded() ? 1L: 0L);
 
        String fromUrl = entity.getFromUrl();
        if (fromUrl != null) {
            stmt.bindString(10, fromUrl);
        }
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(11, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(12, end);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload above, but for the platform
     * SQLiteStatement. Both overloads must change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        stmt.clearBindings();
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(1, bookId);
        }
 
        String rollName = entity.getRollName();
        if (rollName != null) {
            stmt.bindString(2, rollName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long autoId = entity.getAutoId();
        if (autoId != null) {
            stmt.bindLong(4, autoId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
        stmt.bindLong(6, entity.getIsVip());
        stmt.bindLong(7, entity.getIsBuy());
        stmt.bindLong(8, entity.getMoney());
        stmt.bindLong(9, entity.getReaded() ? 1L: 0L);
 
        String fromUrl = entity.getFromUrl();
        if (fromUrl != null) {
            stmt.bindString(10, fromUrl);
        }
 
        Long start = entity.getStart();
        if (start != null) {
            stmt.bindLong(11, start);
        }
 
        Long end = entity.getEnd();
        if (end != null) {
            stmt.bindLong(12, end);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 3 because AutoId is property 3. The offset lets this read
        // rows where Chapter's columns do not start at column 0: with offset 5, the key is in
        // column 8.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // The nullable columns are checked with isNull so that SQL NULL becomes a Java null. The
        // primitive columns 5 to 8 are read directly, and readed is true for any non-zero stored
        // value.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rollName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // autoId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // id
            cursor.getInt(offset + 5), // isVip
            cursor.getInt(offset + 6), // isBuy
            cursor.getInt(offset + 7), // money
            cursor.getShort(offset + 8) != 0, // readed
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // start
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // end
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Overwrites every field of an existing entity, using the same column mapping as the
        // constructor path above.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRollName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAutoId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsVip(cursor.getInt(offset + 5));
        entity.setIsBuy(cursor.getInt(offset + 6));
        entity.setMoney(cursor.getInt(offset + 7));
        entity.setReaded(cursor.getShort(offset + 8) != 0);
        entity.setFromUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEnd(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so rowId is the new autoId.
        // Writing it back lets getKey and hasKey see the key: a rowId of 42 sets autoId to 42 and
        // returns 42.
        entity.setAutoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Chapter entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getAutoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapter entity) {
        // True once autoId is set, either by the caller or by updateKeyAfterInsert. Unlike getKey,
        // this method does not check for a null entity.
        return entity.getAutoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }
    
    /** Internal query to resolve the "chapters" to-many relationship of BaseBook. */
    public List<Chapter> _queryBaseBook_Chapters(Long bookId) {
        // Locking on the DAO means that concurrent first callers build the shared query only once.
        synchronized (this) {
            if (baseBook_ChaptersQuery == null) {
                QueryBuilder<Chapter> queryBuilder = queryBuilder();
                // The BookId condition is built with a null placeholder. The real bookId is
                // supplied only at query.setParameter(0, bookId) on each call.
                queryBuilder.where(Properties.BookId.eq(null));
                baseBook_ChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance of the query for the calling thread, so setting its
        // parameter here does not disturb other threads using the cached query.
        Query<Chapter> query = baseBook_ChaptersQuery.forCurrentThread();
        query.setParameter(0, bookId);
        // Runs the query and loads every matching chapter, returning an empty list when no row has
        // that BOOK_ID.
        return query.list();
    }

}
