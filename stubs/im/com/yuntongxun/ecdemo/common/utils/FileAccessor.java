package com.yuntongxun.ecdemo.common.utils;

/**
 * Stand-in for the IM UI module's file folders. The stand-in chat keeps text only, so there are no
 * voice/image/file folders to prepare.
 */
public class FileAccessor {

    public static void initFileAccess() {
    }
}
