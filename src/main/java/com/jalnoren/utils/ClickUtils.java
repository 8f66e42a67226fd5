package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a second tap that comes too soon after the first.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null);
    }

    /** True for a tap on the same view (or any tap without a view) within 500 ms of the last one. */
    public static synchronized boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && lastClickTime > 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }
}
