package com.briterix.lcs.ghlt.utils;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * The part of the file name after its last dot, without the dot ("a/b.jpg" gives "jpg"), or
     * "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
