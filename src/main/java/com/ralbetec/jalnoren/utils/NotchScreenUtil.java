package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.ralbetec.jalnoren.base.BBHelper;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * The screen's notch (display cutout) as seen by the activity in front.
 */
public class NotchScreenUtil {

    public static boolean hasNotch(Context context) {
        return getNotchSize(context) > 0;
    }

    /** The deepest cutout inset, in pixels; 0 without a notch. */
    public static int getNotchSize(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : BBHelper.getCurActivity();
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }

    /** The notch size in design units. */
    public static float getNotchUnitSize(Context context) {
        return getNotchSize(context) / AutoLayout.getUnitSize();
    }
}
