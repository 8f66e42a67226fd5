/*
 * Thin wrappers over android.util.Log. d and e use the shared "BBLog" tag unless a tag is given,
 * while ad and web view messages get their own debug tags for filtering.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * The app's log, one tag per subject.
 */
public class BBLogUtil {

    private static final String TAG = "BBLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Ad messages. */
    public static void ad(String msg) {
        Log.d("BBLog_Ad", String.valueOf(msg));
    }

    /** Web view messages. */
    public static void webView(String msg) {
        Log.d("BBLog_WebView", String.valueOf(msg));
    }
}
