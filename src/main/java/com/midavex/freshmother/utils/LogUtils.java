/*
 * Writes debug, error and info logs tagged with the caller's simple class name, method name and
 * line number, with an optional prefix. Each public method checks its own allow flag first, so a
 * disabled level skips the stack lookup entirely. Enabled calls ask OtherUtils for the caller's
 * stack frame and format the tag from it. The flags and the prefix are public mutable statics and
 * are read on every call.
 */
package com.midavex.freshmother.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类，TAG 取调用者的类名、方法名和行号
 */
public class LogUtils {

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowWtf = true;

    public static String customTagPrefix = "";

    private LogUtils() {
    }

    private static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        // Keeps only the part after the last dot, so com.a.Foo becomes Foo; for a name with no
        // dot, lastIndexOf gives -1 and the whole name is kept.
        className = className.substring(className.lastIndexOf(".") + 1);
        // For example, Foo.onCreate(L:42).
        String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
        return TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
    }

    // OtherUtils.getCallerStackTraceElement() must be called directly from each log method.
    public static void d(String content) {
        if (!allowD) return;
        StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
        Log.d(generateTag(caller), content);
    }

    public static void e(String content) {
        if (!allowE) return;
        StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
        Log.e(generateTag(caller), content);
    }

    public static void i(String content) {
        if (!allowI) return;
        StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
        Log.i(generateTag(caller), content);
    }
}
