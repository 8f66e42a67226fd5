/*
 * Thin wrappers over SharedPreferences in which each call names its file. Reads return the given
 * default when the key is absent, and writes go through apply().
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences, one file per name. */
public class SPUtil {
    private static SharedPreferences sp(Context context, String file) {
        // The application context is used, so every caller reads the same file whatever context it
        // passes. A null context throws here.
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return sp(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value in this process.
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String file, String key, long def) {
        return sp(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }

    /**
     * As with SharedPreferences itself, reading a key that was stored with another type throws
     * ClassCastException.
     */
    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return sp(context, file).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String def) {
        return sp(context, file).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }
}
