/*
 * Builds the app's greenDAO session on reader.db, with the app instance as the context.
 */
package com.solbeno.reader.data.dao.utils;

import android.content.Context;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.data.dao.gen.DaoMaster;
import com.solbeno.reader.data.dao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database; an upgrade adds missing tables and keeps the rows.
 */
public class ReaderOpenHelper extends DaoMaster.OpenHelper {

    public ReaderOpenHelper(Context context, String name) {
        super(context, name);
    }

    public static DaoSession setupDb() {
        ReaderOpenHelper helper = new ReaderOpenHelper(MyApp.getInstance(), "reader.db");
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed.
        return new DaoMaster(helper.getWritableDb()).newSession();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists set to true only missing tables are created; existing tables keep their
        // rows and columns as they are.
        DaoMaster.createAllTables(db, true);
    }
}
