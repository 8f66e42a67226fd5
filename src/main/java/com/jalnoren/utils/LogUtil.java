package com.jalnoren.utils;

/**
 * The app's log (written through the base library's log).
 */
public class LogUtil {

    private static final String TAG = "BBLog";

    public static void e(String tag, String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /** A trace message. */
    public static void t(String msg) {
        com.ralbetec.jalnoren.base.proxy.LogUtil.d("BBLog_Trace", msg);
    }
}
