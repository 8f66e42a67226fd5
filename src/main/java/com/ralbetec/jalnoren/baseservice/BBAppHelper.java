package com.ralbetec.jalnoren.baseservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Facts about this app: its channel, whether it is the international build, and its first start.
 */
public class BBAppHelper {

    private static AppStartInfo appStartInfo;

    /** The distribution channel from the manifest meta-data. */
    public static String getChannel() {
        return App.get().channel;
    }

    /** True for the international (Google Play) build. */
    public static boolean isInternationalApp() {
        return App.getMetaData().getBoolean("IS_INTERNATIONAL_APP", false);
    }

    /** When the app was first started, and whether this install is the first one. */
    public static synchronized AppStartInfo getAppStartInfo() {
        if (appStartInfo == null) {
            Context context = BBHelper.getAppContext();
            SharedPreferences sp = context.getSharedPreferences("bb_app_start", Context.MODE_PRIVATE);
            long first = sp.getLong("first_start_time", 0);
            if (first == 0) {
                first = System.currentTimeMillis();
                sp.edit().putLong("first_start_time", first).apply();
            }
            AppStartInfo info = new AppStartInfo();
            info.firstStartTime = first;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.isFirstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
            } catch (Exception e) {
                info.isFirstInstall = true;
            }
            appStartInfo = info;
        }
        return appStartInfo;
    }

    public static class AppStartInfo {
        /** True when the app was installed fresh rather than updated. */
        public boolean isFirstInstall;
        /** Time of the first start, in ms. */
        public long firstStartTime;
    }
}
