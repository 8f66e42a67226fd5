package com.jalnoren.base;

import android.util.Log;

/**
 * Log lines of a subject (the tag), marked with sub-tags: "[banner][Own] message".
 */
public class ConstTag {

    public static void log(String tag, String msg, String... subTags) {
        StringBuilder line = new StringBuilder();
        for (String subTag : subTags) {
            line.append('[').append(subTag).append(']');
        }
        if (line.length() > 0) {
            line.append(' ');
        }
        Log.d(tag, line.append(msg).toString());
    }
}
