package com.yuntongxun.plugin.im.dao.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * The IM plug-in's tables in the plug-in database: its messages.
 */
public class IMDao {

    public static final int VERSION = 1;

    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS im_message (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sender TEXT, body TEXT, time INTEGER)");
    }
}
