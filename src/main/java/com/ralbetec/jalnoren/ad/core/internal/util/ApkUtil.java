/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.text.TextUtils;

/** Installed apps. */
public class ApkUtil {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getPackageInfo throws when the package is unknown, so any exception reads as not
        // installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
