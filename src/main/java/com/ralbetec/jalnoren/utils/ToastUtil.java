/*
 * Forwards each toast call unchanged to com.jalnoren.utils.ToastUtil, which does the showing.
 */
package com.ralbetec.jalnoren.utils;

/**
 * Toasts on the app's context, from any thread.
 */
public class ToastUtil {

    public static void showToastShort(int resId) {
        com.jalnoren.utils.ToastUtil.showToastShort(resId);
    }

    public static void showToastShort(String text) {
        com.jalnoren.utils.ToastUtil.showToastShort(text);
    }

    public static void showToastLong(String text) {
        com.jalnoren.utils.ToastUtil.showToastLong(text);
    }
}
