/*
 * Static helper that returns the stack frame four entries below the top of the current thread's
 * stack.
 */
package com.midavex.freshmother.utils;

/**
 * 特殊工具类
 *
 */
public class OtherUtils {


    private OtherUtils() {
    }

    /*
    * 返回调用者所在的堆栈元素
    * */
    public static StackTraceElement getCallerStackTraceElement() {

        // Index 4 counts from the newest frame, so the frame returned depends on how many calls
        // lie between the caller and this method.
        return Thread.currentThread().getStackTrace()[4];
    }
}
