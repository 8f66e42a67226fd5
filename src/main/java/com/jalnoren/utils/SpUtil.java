/*
 * Reads and writes typed values in the app context's default SharedPreferences. Each call fetches
 * the preferences again through sp(). Every put commits with apply, so the value is in memory at
 * once and is written to disk in the background.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The app's default shared preferences.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        Context context = BBHelper.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(String key, String value) {
        // apply returns before the disk write, yet a getString right after it already sees the new
        // value.
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static boolean isContain(String key) {
        // This is true even for a key stored with another type; reading such a key with the wrong
        // getter throws ClassCastException.
        return sp().contains(key);
    }
}
