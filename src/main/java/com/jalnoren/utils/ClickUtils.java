package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.ref.WeakReference;

/**
 * Guards against double clicks: a second click on the same view (or, without a view, on the same
 * screen) within half a second is a double click and should be ignored.
 */
public class ClickUtils {

    private static final long INTERVAL = 500;

    private static WeakReference<Object> lastTarget = new WeakReference<>(null);
    private static long lastTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(null);
    }

    public static synchronized boolean isFastDoubleClick(View view) {
        Object target = view != null ? view : BBHelper.getCurActivity();
        long now = SystemClock.uptimeMillis();
        long passed = now - lastTime;
        if (target != null && target == lastTarget.get() && passed > 0 && passed < INTERVAL) {
            return true;
        }
        lastTarget = new WeakReference<>(target);
        lastTime = now;
        return false;
    }
}
