package com.jalnoren.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Screen facts, strings, and running work on the main thread.
 */
public class UIUtil {
    /** Memory class (MB) at or below which the app holds back on memory. */
    private static final int LOW_MEMORY_CLASS = 128;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static String getString(int resId) {
        return BBHelper.getAppContext().getString(resId);
    }

    public static boolean isTablet() {
        return BBHelper.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenInch(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static int px2Dip(int px) {
        return Math.round(px / BBHelper.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static boolean needLimitMemoryUsage() {
        ActivityManager am = (ActivityManager) BBHelper.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || am.isLowRamDevice() || am.getMemoryClass() <= LOW_MEMORY_CLASS;
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void postTaskSafely(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
