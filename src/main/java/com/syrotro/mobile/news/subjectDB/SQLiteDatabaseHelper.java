/*
 * Creates and upgrades the SQLite file that stores the subject rows. Table and column names come
 * from SubjectBeanManager, so both classes must agree.
 */
package com.syrotro.mobile.news.subjectDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 栏目表 TB_news；列的顺序与 SubjectBeanManager 按位置插入的顺序一致
 */
public class SQLiteDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tb_news.db";
    /**
     * Raising this version makes onUpgrade run on existing installs, which drops the table and
     * loses every saved row.
     */
    private static final int DB_VERSION = 1;

    public SQLiteDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is an autoincrement primary key. The six text columns follow it in the
        // order SubjectBeanManager inserts by position.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SubjectBeanManager.TABLE_NAME_VOCABULARY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SubjectBeanManager.NAME + " TEXT, "
                + SubjectBeanManager.CODE + " TEXT, "
                + SubjectBeanManager.NEWJSON + " TEXT, "
                + SubjectBeanManager.JSONURL + " TEXT, "
                + SubjectBeanManager.HOTURL + " TEXT, "
                + SubjectBeanManager.FOCUSURL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SubjectBeanManager.TABLE_NAME_VOCABULARY);
        onCreate(db);
    }
}
