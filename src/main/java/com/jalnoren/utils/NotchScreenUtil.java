package com.jalnoren.utils;

import android.content.Context;

/**
 * The screen's notch for the app (same answers as the base library's NotchScreenUtil).
 */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.hasNotch(context);
    }

    /** The notch depth in pixels; 0 without a notch. */
    public static int getNotchSize(Context context) {
        return com.ralbetec.jalnoren.utils.NotchScreenUtil.getNotchSize(context);
    }
}
