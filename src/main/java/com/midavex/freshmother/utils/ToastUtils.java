/*
 * Shows short or long toasts, built from text or a string resource, from any thread, always
 * through the application context. Each public method passes its text and duration to show. show
 * skips empty text and creates the Toast on the main thread, either directly when already on it or
 * by posting to it otherwise.
 */
package com.midavex.freshmother.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.midavex.freshmother.App;

/**
 * Toast 工具类，可在任意线程调用
 * type：1 成功 2 警告 3 错误
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(String msg, int type) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId, int type) {
        // The resource string is resolved on the calling thread, before the hand-off to the main
        // thread.
        show(App.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg, int type) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId, int type) {
        show(App.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) return;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), msg, duration).show();
            }
        };
        // Toast needs a Looper thread, and posting to the main looper lets background threads call
        // this method.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
