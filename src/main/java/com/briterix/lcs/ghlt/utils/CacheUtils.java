/*
 * Measures and clears cache directories. getCacheSize sums file lengths over a directory tree
 * recursively and formats the byte count. clearCache empties the app's internal cache dir with a
 * recursive delete.
 */
package com.briterix.lcs.ghlt.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存工具类
 */
public class CacheUtils {

    /**
     * Total size of the files under dir, as text such as "0KB", "12.5KB" or "1.2MB".
     */
    public static String getCacheSize(File dir) {
        double size = getSize(dir);
        DecimalFormat format = new DecimalFormat("0.#");
        // Thresholds are binary, and "0.#" keeps at most one decimal: 1536 bytes gives 1.5KB,
        // while 1048576 bytes already takes the MB branch and gives 1MB.
        if (size < 1024 * 1024) {
            return format.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024 / 1024) + "MB";
        }
        return format.format(size / 1024 / 1024 / 1024) + "GB";
    }

    /**
     * Deletes everything inside the app's cache dir; the dir itself stays.
     */
    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; for a
        // plain file listFiles returns null, so the file is deleted directly.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
