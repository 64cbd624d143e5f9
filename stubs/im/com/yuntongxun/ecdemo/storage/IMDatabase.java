package com.yuntongxun.ecdemo.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM UI module's local store: one SQLite file per IM account with contacts,
 * sessions (one per contact) and messages (each with an unread flag).
 */
class IMDatabase extends SQLiteOpenHelper {

    private static final Map<String, IMDatabase> open = new HashMap<>();
    private final Context context;

    private IMDatabase(Context context, String account) {
        super(context, "ecim_" + account + ".db", null, 1);
        this.context = context;
    }

    /** The store of the account signed in now (SETTING_USERID): it changes with the account. */
    static SQLiteDatabase get() {
        return get(ECPreferences.getString(ECPreferenceSettings.SETTING_USERID));
    }

    /** The account's store in the running application (a new one, e.g. in the next test, gets its own). */
    static synchronized SQLiteDatabase get(String account) {
        Context app = CCPAppManager.getContext().getApplicationContext();
        IMDatabase db = open.get(account);
        if (db == null || db.context != app) {
            if (db != null) {
                db.close();
            }
            db = new IMDatabase(app, account);
            open.put(account, db);
        }
        return db.getWritableDatabase();
    }

    /** First column of the first row as a long, 0 when there is none. */
    static long queryLong(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (contactid TEXT PRIMARY KEY, nickname TEXT, remark TEXT,"
                + " order_id TEXT, is_order_past INTEGER)");
        db.execSQL("CREATE TABLE sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT, sessionId TEXT UNIQUE)");
        db.execSQL("CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, sid INTEGER,"
                + " sender TEXT, receiver TEXT, body TEXT, time INTEGER, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
