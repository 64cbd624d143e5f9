package com.yuntongxun.ecdemo.common.utils;

import android.util.Log;

/**
 * Stand-in for the IM UI module's logger.
 */
public class LogUtil {

    public static void i(String msg) {
        Log.i("ECDemo", msg);
    }
}
