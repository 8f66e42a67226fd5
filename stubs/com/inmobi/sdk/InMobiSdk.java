// Stand-in for the InMobi SDK's start-up (com.inmobi.monetization:inmobi-ads), an ad service that is not rebuilt:
// it reports back on the main thread; an empty account id fails, as the SDK does, and leaves the SDK unstarted.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static volatile boolean sInitialized;
    private static boolean sAgeRestricted;
    private static LogLevel sLogLevel = LogLevel.NONE;

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        Error error = accountId == null || accountId.isEmpty() ? new Error("Account id cannot be empty") : null;
        sInitialized = error == null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(error));
    }

    public static boolean isSDKInitialized() {
        return sInitialized;
    }

    public static void setIsAgeRestricted(boolean ageRestricted) {
        sAgeRestricted = ageRestricted;
    }

    public static void setLogLevel(LogLevel level) {
        sLogLevel = level;
    }

    public static String getVersion() {
        return "10.7.5";
    }
}
