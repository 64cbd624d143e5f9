package com.yuntongxun.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecdemo.ui.contact.ECContacts;

/**
 * Stand-in for the IM UI module's contact table.
 */
public class ContactSqlManager {

    public static long insertContact(ECContacts contact) {
        if (contact == null || contact.getContactid() == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("contactid", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("remark", contact.getRemark());
        values.put("order_id", contact.getOrder_id());
        values.put("is_order_past", contact.getIs_order_past());
        return IMDatabase.get().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ECContacts getContact(String contactId) {
        return query("contactid = ?", contactId);
    }

    /** The contact whose id or nickname is the given name. */
    public static ECContacts getContactLikeUsername(String username) {
        return query("contactid = ? OR nickname = ?", username, username);
    }

    private static ECContacts query(String where, String... args) {
        if (args[0] == null) {
            return null;
        }
        Cursor c = IMDatabase.get().query("contacts", null, where, args, null, null, null, "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            ECContacts contact = new ECContacts();
            contact.setContactid(c.getString(c.getColumnIndex("contactid")));
            contact.setNickname(c.getString(c.getColumnIndex("nickname")));
            contact.setRemark(c.getString(c.getColumnIndex("remark")));
            contact.setOrder_id(c.getString(c.getColumnIndex("order_id")));
            contact.setIs_order_past(c.getInt(c.getColumnIndex("is_order_past")));
            return contact;
        } finally {
            c.close();
        }
    }
}
