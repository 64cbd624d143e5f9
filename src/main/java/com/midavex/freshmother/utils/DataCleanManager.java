/*
 * Reports the app's cache size and clears the cache by walking both the internal cache directory
 * and the external one. getCacheSize sums file lengths recursively across the two directories and
 * formats the total. cleanInternalCache deletes everything inside both directories but keeps the
 * directories themselves. A null or missing directory counts as zero bytes and is skipped.
 */
package com.midavex.freshmother.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除（内部缓存和外部缓存目录）
 */
public class DataCleanManager {

    public static String getCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory; in that case the
        // entry's own length is used.
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteContents(f);
            // Children are emptied first because File.delete cannot remove a non-empty directory;
            // a failed delete is ignored.
            f.delete();
        }
    }

    /**
     * 1536 bytes gives 1.5 KB, shown as 1K because it is truncated; 3670016 bytes is 3.5 MB, shown
     * as 3.5M; from 1024 MB up, the result is in gigabytes rounded half-up to one decimal.
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1024) return (long) kb + "K";
        double mb = kb / 1024;
        if (mb < 1024) return new BigDecimal(mb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        return new BigDecimal(mb / 1024).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
