package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM UI module's message table.
 */
public class IMessageSqlManager {

    private static final List<Runnable> observers = new CopyOnWriteArrayList<>();

    /** The observer runs on the main thread after each stored message. */
    public static void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public static void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Stores the message in the account's own store, which need not be the signed-in one's. */
    public static long insertIMessage(String account, ECMessage msg, boolean unread) {
        SQLiteDatabase db = IMDatabase.get(account);
        ContentValues values = new ContentValues();
        values.put("sid", ConversationSqlManager.insertSessionRecord(db, msg));
        values.put("sender", msg.getFrom());
        values.put("receiver", msg.getTo());
        values.put("body", msg.getBody() instanceof ECTextMessageBody
                ? ((ECTextMessageBody) msg.getBody()).getMessage() : null);
        values.put("time", msg.getMsgTime());
        values.put("unread", unread ? 1 : 0);
        long id = db.insert("messages", null, values);
        msg.setId(id);
        for (Runnable observer : observers) {
            ECHandlerHelper.postRunnOnUI(observer);
        }
        return id;
    }

    public static List<ECMessage> queryIMessages(String sessionId) {
        List<ECMessage> list = new ArrayList<>();
        Cursor c = IMDatabase.get().rawQuery("SELECT m._id, sender, receiver, body, time FROM messages m"
                + " JOIN sessions s ON m.sid = s._id WHERE s.sessionId = ? ORDER BY m._id", new String[]{sessionId});
        try {
            while (c.moveToNext()) {
                ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
                msg.setId(c.getLong(0));
                msg.setFrom(c.getString(1));
                msg.setTo(c.getString(2));
                msg.setBody(new ECTextMessageBody(c.getString(3)));
                msg.setMsgTime(c.getLong(4));
                msg.setSessionId(sessionId);
                list.add(msg);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static void setIMessageRead(String sessionId) {
        IMDatabase.get().execSQL("UPDATE messages SET unread = 0 WHERE sid = (SELECT _id FROM sessions WHERE sessionId = ?)",
                new Object[]{sessionId});
    }

    public static int qureySessionUnreadCount(String sessionId) {
        return (int) IMDatabase.queryLong(IMDatabase.get(), "SELECT COUNT(*) FROM messages m JOIN sessions s ON m.sid = s._id"
                + " WHERE s.sessionId = ? AND m.unread = 1", sessionId);
    }

    public static int qureyAllSessionUnreadCount() {
        return (int) IMDatabase.queryLong(IMDatabase.get(), "SELECT COUNT(*) FROM messages WHERE unread = 1");
    }

    /** Unread messages of sessions whose notifications are muted; the stand-in mutes none. */
    public static int getUnNotifyUnreadCount() {
        return 0;
    }

    public static int deleteChattingMessage(long sessionId) {
        return IMDatabase.get().delete("messages", "sid = ?", new String[]{String.valueOf(sessionId)});
    }
}
