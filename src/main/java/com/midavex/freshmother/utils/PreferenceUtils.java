/*
 * Wraps one private SharedPreferences file that holds string, int and boolean settings.
 * getInstance builds a new wrapper on each call over the application context, so every instance
 * reads the same file. Reads return fixed defaults, "" and 0, when a key is absent. saveParam
 * chooses the typed putter from the value's runtime type and saves with apply.
 */
package com.midavex.freshmother.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "freshmother";

    private SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public String getStringParam(String key) {
        return mPreferences.getString(key, "");
    }

    public int getIntParam(String key) {
        return mPreferences.getInt(key, 0);
    }

    public boolean getBooleanParam(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * null 删除该项
     */
    public void saveParam(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type is stored as its toString, e.g. a Long 5L becomes "5", so it has to
            // be read back with getStringParam.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this in the same process already sees the new value.
        editor.apply();
    }
}
