package com.yuntongxun.plugin.greendao3.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yuntongxun.plugin.im.dao.helper.IMDao;

/**
 * Opens the plug-in's database and lets the IM part create its tables there. Calling init again
 * (e.g. after each login) keeps the database that is already open.
 */
public class DaoHelper {

    private static final String DB_NAME = "rongxin_plugin.db";
    private static SQLiteOpenHelper sHelper;

    public static synchronized void init(Context context, final IMDao dao) {
        if (sHelper != null) {
            return;
        }
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, IMDao.VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                dao.createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sHelper.getWritableDatabase();
    }
}
