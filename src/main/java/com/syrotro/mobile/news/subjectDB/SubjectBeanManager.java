/*
 * Maps rows of the TB_news table to and from SQLiteSubjectBean over one writable database handle,
 * held by a lazily created singleton. Writes go through insert, either one row or a batch inside a
 * transaction, through delete by code, and through deleteAll. Reads turn cursors from the two
 * queryTheCursor overloads, or an id-ordered query in getVocList, into new bean lists and close
 * the cursor before returning. Most methods are synchronized on the one instance, so they take
 * turns on the shared handle. closeDB closes that handle, and the cached instance goes on holding
 * it.
 */
package com.syrotro.mobile.news.subjectDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SubjectBeanManager {
    /**
     * These column names are looked up by the cursor readers. getColumnIndex gives -1 for a name
     * the table lacks.
     */
    public  static final String TABLE_NAME_VOCABULARY="TB_news";
    public static final String NAME ="name";
    public static final String CODE="code";
    public static final String JSONURL="jsonUrl";
    public static final String FOCUSURL="focusUrl";
    public static final String NEWJSON="newJson";
    public static final String HOTURL="hotUrl";

    private static SubjectBeanManager instance = null;
    private SQLiteDatabase db;
    private SubjectBeanManager(Context context) {
        SQLiteDatabaseHelper helper = new SQLiteDatabaseHelper(context);
        db = helper.getWritableDatabase();
    }
    /**
     * Only the first call uses its context. Later calls get the cached manager, whatever context
     * they pass.
     */
    public static SubjectBeanManager getInstance(Context context) {
        if (instance == null) {
            instance = new SubjectBeanManager(context);
        }
        return instance;
    }

    /**
     * If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
     * whole batch. Each nested insert takes the same monitor again, which Java's reentrant locks
     * allow.
     */
    public synchronized void insert(List<SQLiteSubjectBean> beans) {
        db.beginTransaction();
        try {
            for (SQLiteSubjectBean bean : beans) {

                insert(bean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    public synchronized void insert(SQLiteSubjectBean bean) {


        // This is a positional insert. The leading null goes to the first column, and the six
        // values must follow the table's own column order: name, code, newJson, jsonUrl, hotUrl,
        // focusUrl.
        db.execSQL(
                "INSERT INTO "+TABLE_NAME_VOCABULARY+" VALUES(null,?,?,?,?,?,?)",
                new Object[] {bean.getName(), bean.getCode(), bean.getNewJson(),bean.getJsonUrl(),bean.getHotUrl(),bean.getFocusUrl()});
    }

    public synchronized void delete(SQLiteSubjectBean bean) {
        // This removes every row that shares the bean's code. String.valueOf turns a null code
        // into the text "null", which matches rows holding that text, not rows whose code is NULL.
        db.delete(TABLE_NAME_VOCABULARY, CODE + " = ?  ", new String[] { String.valueOf(bean.getCode()) });
    }
    /**
     * A null where clause makes SQLite delete every row.
     */
    public synchronized void deleteAll() {
        db.delete(TABLE_NAME_VOCABULARY, null, null);
    }
    /**
     * A null bean returns every row, unordered. Otherwise it returns the rows whose code equals
     * the bean's code, possibly more than one.
     */
    public synchronized List<SQLiteSubjectBean> query(SQLiteSubjectBean bean) {
        ArrayList<SQLiteSubjectBean> beans = new ArrayList<SQLiteSubjectBean>();
        SQLiteSubjectBean bean2;
        Cursor c = queryTheCursor(bean);
        while (c.moveToNext()) {
            bean2 = new SQLiteSubjectBean();
            bean2.setName(c.getString(c.getColumnIndex(NAME)));
            bean2.setCode(c.getString(c.getColumnIndex(CODE)));
            bean2.setNewJson(c.getString(c.getColumnIndex(NEWJSON)));
            bean2.setJsonUrl(c.getString(c.getColumnIndex(JSONURL)));
            bean2.setHotUrl(c.getString(c.getColumnIndex(HOTURL)));
            bean2.setFocusUrl(c.getString(c.getColumnIndex(FOCUSURL)));
            beans.add(bean2);
        }
        c.close();

        return  beans;
    }

    /**
     * This returns all rows like query(null), but sorted by the id column. It is not synchronized,
     * unlike the other readers.
     */
    public List<SQLiteSubjectBean> getVocList() {
        List<SQLiteSubjectBean> sublist = new ArrayList<SQLiteSubjectBean>();
        Cursor cursor = db.rawQuery("SELECT * from "+TABLE_NAME_VOCABULARY+" order by id", null);
        while(cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String code = cursor.getString(cursor.getColumnIndex(CODE));
            String newJson = cursor.getString(cursor.getColumnIndex(NEWJSON));
            String jsonUrl = cursor.getString(cursor.getColumnIndex(JSONURL));
            String hotUrl = cursor.getString(cursor.getColumnIndex(HOTURL));
            String focusUrl = cursor.getString(cursor.getColumnIndex(FOCUSURL));

            SQLiteSubjectBean sqLiteSubjectBean = new SQLiteSubjectBean();
            sqLiteSubjectBean.setName(name);
            sqLiteSubjectBean.setCode(code);
            sqLiteSubjectBean.setNewJson(newJson);
            sqLiteSubjectBean.setJsonUrl(jsonUrl);
            sqLiteSubjectBean.setHotUrl(hotUrl);
            sqLiteSubjectBean.setFocusUrl(focusUrl);
            sublist.add(sqLiteSubjectBean);
        }
        cursor.close();
        return  sublist;

    }
    /**
     * The caller owns the returned cursor and must close it, as query does.
     */
    public synchronized Cursor queryTheCursor(SQLiteSubjectBean bean) {
        Cursor c =null;
        if (bean==null){
            c = db.rawQuery("SELECT * FROM "+TABLE_NAME_VOCABULARY, null);
        }else {
            c=db.rawQuery("SELECT * FROM "+TABLE_NAME_VOCABULARY+" where code = ?",
                    new String[]{ String.valueOf(bean.getCode())});
        }
        return c;
    }
    /**
     * For a null or empty code this returns null instead of an empty cursor, so callers must check
     * for it, as queryString does.
     */
    public synchronized Cursor queryTheCursor(String code) {
        Cursor c =null;
        if (code==null||  "".equals(code)){
            c =  null;
        }else {
            c=db.rawQuery("SELECT * FROM "+TABLE_NAME_VOCABULARY+" where code = ?",
                    new String[]{ String.valueOf(code)});
        }
        return c;
    }


    public synchronized List<SQLiteSubjectBean> queryString(String code) {
        ArrayList<SQLiteSubjectBean> beans = new ArrayList<SQLiteSubjectBean>();
        SQLiteSubjectBean bean2;
        Cursor c = queryTheCursor(code);
        // no cursor for a null or empty code
        if (c == null) {
            return beans;
        }
        while (c.moveToNext()) {
            bean2 = new SQLiteSubjectBean();
            bean2.setName(c.getString(c.getColumnIndex(NAME)));
            bean2.setCode(c.getString(c.getColumnIndex(CODE)));
            bean2.setNewJson(c.getString(c.getColumnIndex(NEWJSON)));
            bean2.setJsonUrl(c.getString(c.getColumnIndex(JSONURL)));
            bean2.setHotUrl(c.getString(c.getColumnIndex(HOTURL)));
            bean2.setFocusUrl(c.getString(c.getColumnIndex(FOCUSURL)));
            beans.add(bean2);
        }
        c.close();

        return  beans;
    }

    public synchronized void closeDB() {
        if(db != null) {
            db.close();
        }
    }
}
