/*
 * Shows short or long toasts on the app context. Every variant ends in show, which passes the
 * toast to UIUtil.runOnUiThread, so worker threads can call it. The toast* methods only forward to
 * the showToast* ones.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Toasts on the app's context, from any thread.
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        // The string resource is resolved on the calling thread, before the hop to the main
        // thread.
        showToastShort(BBHelper.getAppContext().getString(resId));
    }

    public static void showToastShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void toastShort(String text) {
        showToastShort(text);
    }

    public static void toastLong(String text) {
        showToastLong(text);
    }

    private static void show(String text, int duration) {
        UIUtil.runOnUiThread(() -> Toast.makeText(BBHelper.getAppContext(), text, duration).show());
    }
}
