package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM UI module's conversation (session) table: one session per contact.
 */
public class ConversationSqlManager {

    /** The session's row id, 0 when there is none. */
    public static long querySessionIdForBySessionId(String sessionId) {
        if (sessionId == null) {
            return 0;
        }
        return IMDatabase.queryLong(IMDatabase.get(), "SELECT _id FROM sessions WHERE sessionId = ?", sessionId);
    }

    /** Creates the message's session if needed and returns its row id. */
    public static long insertSessionRecord(ECMessage msg) {
        return insertSessionRecord(IMDatabase.get(), msg);
    }

    /** Creates the message's session in the store if needed and returns its row id. */
    static long insertSessionRecord(SQLiteDatabase db, ECMessage msg) {
        if (msg.getSessionId() == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("sessionId", msg.getSessionId());
        db.insertWithOnConflict("sessions", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return IMDatabase.queryLong(db, "SELECT _id FROM sessions WHERE sessionId = ?", msg.getSessionId());
    }

    /** Session ids, the latest message first. */
    public static List<String> querySessions() {
        List<String> list = new ArrayList<>();
        Cursor c = IMDatabase.get().rawQuery("SELECT s.sessionId FROM sessions s LEFT JOIN messages m"
                + " ON m.sid = s._id GROUP BY s._id ORDER BY MAX(IFNULL(m._id, 0)) DESC, s._id DESC", null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
