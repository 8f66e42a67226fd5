/*
 * Writes Android log lines under the tag "JalnoRenAd", gated by a debug flag that setDebug sets.
 * Messages arrive as Suppliers, so their text is built only when a line is actually written. The
 * iP and eP variants prefix the placement id in brackets, and iP_debug also needs demo mode.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import java.util.function.Supplier;

/**
 * The SDK's log. Messages are built only when logging is on; a placement id prefixes the
 * placement's lines.
 */
public class LogUtil {
    private static final String TAG = "JalnoRenAd";
    /**
     * Both flags are volatile, so a value set on one thread is seen by log calls on other threads.
     */
    private static volatile boolean sDebug;
    private static volatile boolean sDemoMode;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setIsDemoMode(boolean demoMode) {
        sDemoMode = demoMode;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void i(Supplier<String> msg) {
        i(null, msg);
    }

    public static void i(String tag, Supplier<String> msg) {
        if (sDebug) {
            Log.i(tag(tag), text(msg));
        }
    }

    public static void iP(String placementId, Supplier<String> msg) {
        iP(placementId, null, msg);
    }

    public static void iP(String placementId, String tag, Supplier<String> msg) {
        if (sDebug) {
            Log.i(tag(tag), "[" + placementId + "] " + text(msg));
        }
    }

    public static void iP_debug(String placementId, Supplier<String> msg) {
        // Demo-only detail: debug and demo mode must both be on, and the line goes out at debug
        // level.
        if (sDebug && sDemoMode) {
            Log.d(tag(null), "[" + placementId + "] " + text(msg));
        }
    }

    public static void e(Supplier<String> msg) {
        e((String) null, msg);
    }

    public static void e(String tag, Supplier<String> msg) {
        if (sDebug) {
            Log.e(tag(tag), text(msg));
        }
    }

    /** Errors with a throwable are always logged. */
    public static void e(Supplier<String> msg, Throwable t) {
        // Ignores sDebug, so the throwable is logged even in release builds.
        Log.e(TAG, text(msg), t);
    }

    public static void eP(String placementId, Supplier<String> msg) {
        eP(placementId, null, msg);
    }

    public static void eP(String placementId, String tag, Supplier<String> msg) {
        if (sDebug) {
            Log.e(tag(tag), "[" + placementId + "] " + text(msg));
        }
    }

    private static String tag(String tag) {
        // A tag such as "net" becomes "JalnoRenAd_net"; null keeps the base tag.
        return tag == null ? TAG : TAG + "_" + tag;
    }

    private static String text(Supplier<String> msg) {
        try {
            // A null supplier gives empty text, and a supplier that returns null gives "null".
            return msg == null ? "" : String.valueOf(msg.get());
        } catch (Exception e) {
            // A supplier that throws does not break the caller; the exception's text is logged in
            // place of the message.
            return "log message failed: " + e;
        }
    }
}
