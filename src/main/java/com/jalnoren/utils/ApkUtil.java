package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Facts about this app build and other installed apps.
 */
public class ApkUtil {

    private static boolean normalStart;

    /** Called by the splash screen: the process started the normal way, from the launcher. */
    public static void markNormalStart() {
        normalStart = true;
    }

    /** True when the process was restored into an inner screen without passing the splash screen. */
    public static boolean isNotNormalStart() {
        return !normalStart;
    }

    public static boolean isInternationalApp() {
        return BBAppHelper.isInternationalApp();
    }

    /** True for the international build published on a domestic channel. */
    public static boolean isDomesticChannelInternationalApp() {
        return App.getMetaData().getBoolean("IS_DOMESTIC_CHANNEL_INTERNATIONAL_APP", false);
    }

    /** True for the smart-speaker build. */
    public static boolean isSpeakersApp() {
        return App.getMetaData().getBoolean("IS_SPEAKERS_APP", false);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the url in a browser; flags are added to the intent. */
    public static boolean openBrowser(String url, int flags) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            BBHelper.getAppContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
