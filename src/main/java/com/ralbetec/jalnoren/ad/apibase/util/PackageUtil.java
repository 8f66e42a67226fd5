/*
 * Opens a URI in whatever app handles it, or launches an installed app by package name, adding
 * FLAG_ACTIVITY_NEW_TASK each time so either call can start from a non-activity context.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;

/** Opens links and apps. */
public class PackageUtil {
    /** Opens a link or deep link in the app that handles it; false when none does. */
    public static boolean openApp(Context context, String uri) {
        // A null context or an empty string returns false before any intent is built.
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Looking up a handler first makes an unhandled scheme return false instead of throwing
        // from startActivity.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkPackage(Context context, String packageName) {
        return ApkUtil.isInstalled(context, packageName);
    }

    public static void launchApp(Context context, String packageName) {
        // When the package has no launcher entry, nothing happens and the caller gets no sign of
        // it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
