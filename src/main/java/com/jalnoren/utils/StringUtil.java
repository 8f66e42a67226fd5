package com.jalnoren.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /** How often ch occurs in s. */
    public static int getCharCount(String s, String ch) {
        if (s == null || ch == null || ch.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int i = s.indexOf(ch); i >= 0; i = s.indexOf(ch, i + ch.length())) {
            count++;
        }
        return count;
    }

    /** The last part of a path or URL: "a/b/c.png" gives "c.png". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name without its extension: "a/b/c.png" gives "c". */
    public static String getFileNameWithOutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
