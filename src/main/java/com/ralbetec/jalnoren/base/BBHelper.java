package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jalnoren.app.App;
import com.ralbetec.android.base.BBModuleManager;

/**
 * The app context and app-wide facts for the base libraries.
 */
public class BBHelper {

    public static Context getAppContext() {
        return BBModuleManager.getContext();
    }

    /** The activity in front (the same one App reports). */
    public static Activity getCurActivity() {
        return App.get().getCurAct();
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /** True for a debuggable build. */
    public static boolean isDebug() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** True when the manifest marks this app as a debug (test) app. */
    public static boolean isDebugApp() {
        return isDebug() || App.getMetaData().getBoolean("IS_DEBUG_APP", false);
    }

    /** True when the debug tools may switch themselves on. */
    public static boolean isAutoDebugMode() {
        return isDebugApp() && App.getMetaData().getBoolean("AUTO_DEBUG_MODE", false);
    }

    public static boolean isMainProcess() {
        return App.get().isMainProcess();
    }
}
