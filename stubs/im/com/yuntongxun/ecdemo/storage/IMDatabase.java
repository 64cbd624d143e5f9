package com.yuntongxun.ecdemo.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yuntongxun.ecdemo.common.CCPAppManager;

/**
 * Stand-in for the IM UI module's local store: one SQLite file with contacts, sessions (one per
 * contact) and messages (each with an unread flag).
 */
class IMDatabase extends SQLiteOpenHelper {

    private static IMDatabase instance;
    private final Context context;

    private IMDatabase(Context context) {
        super(context, "ecim.db", null, 1);
        this.context = context;
    }

    /** The store of the running application (a new one, e.g. in the next test, gets its own). */
    static synchronized SQLiteDatabase get() {
        Context app = CCPAppManager.getContext().getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new IMDatabase(app);
        }
        return instance.getWritableDatabase();
    }

    /** First column of the first row as a long, 0 when there is none. */
    static long queryLong(String sql, String... args) {
        Cursor c = get().rawQuery(sql, args);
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
