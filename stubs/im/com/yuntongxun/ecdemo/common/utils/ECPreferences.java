package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * Stand-in for the IM UI module's preference store.
 */
public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return CCPAppManager.getContext().getSharedPreferences("ECSDK_Demo", Context.MODE_PRIVATE);
    }

    public static String getString(ECPreferenceSettings setting) {
        return getSharedPreferences().getString(setting.getId(), "");
    }

    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        String key = setting.getId();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new InvalidClassException("不支持的类型: " + value.getClass().getName());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
