package com.solbeno.reader.data.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3):
 * knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /** The Constant SCHEMA_VERSION. */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // All six tables get the same ifNotExists flag. Adding an entity means adding a line here,
        // in dropAllTables and in the constructor.
        BookmarkDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        BookRecordDao.createTable(db, ifNotExists);
        AutoBuyDao.createTable(db, ifNotExists);
        BaseBookDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        BookmarkDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
        BookRecordDao.dropTable(db, ifExists);
        AutoBuyDao.dropTable(db, ifExists);
        BaseBookDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     *
     * @param context the context
     * @param name the name
     * @return the dao session
     */
    public static DaoSession newDevSession(Context context, String name) {
        // DevOpenHelper drops every table on any version change, so data in a session from this
        // method does not survive a SCHEMA_VERSION bump.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Instantiates a new dao master.
     *
     * @param db the db
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Instantiates a new dao master.
     *
     * @param db the db
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // DaoSession dereferences the config map entry for each of these six classes. This list
        // and DaoSession's must name the same DAOs.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookmarkDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(BookRecordDao.class);
        registerDaoClass(AutoBuyDao.class);
        registerDaoClass(BaseBookDao.class);
        registerDaoClass(ChapterDao.class);
    }
    
    /** {@inheritDoc} */
    @Override
    public DaoSession newSession() {
        // With no type given, sessions use IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /** {@inheritDoc} */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** The Class OpenHelper. */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        
        /**
         * Instantiates a new open helper.
         *
         * @param context the context
         * @param name the name
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        /**
         * Instantiates a new open helper.
         *
         * @param context the context
         * @param name the name
         * @param factory the factory
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        /** {@inheritDoc} */
        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE, which fails if any table already exists in db.
            createAllTables(db, false);
        }
    }
    
    /** The Class DevOpenHelper. */
    public static class DevOpenHelper extends OpenHelper {
        
        /**
         * Instantiates a new dev open helper.
         *
         * @param context the context
         * @param name the name
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        /**
         * Instantiates a new dev open helper.
         *
         * @param context the context
         * @param name the name
         * @param factory the factory
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        /** {@inheritDoc} */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true lets the drop skip tables that are missing. All rows are lost whatever
            // oldVersion and newVersion are, and then onCreate rebuilds the schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
