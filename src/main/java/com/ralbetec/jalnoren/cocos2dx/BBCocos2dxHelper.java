package com.ralbetec.jalnoren.cocos2dx;

import android.os.Build;

import com.jalnoren.app.App;

/**
 * Device and set-up facts for the Cocos2d-x view.
 */
public class BBCocos2dxHelper {

    public static boolean isAndroidEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Emulator")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    /** True when the engine's lifecycle runs on the UI thread rather than its own thread. */
    public static boolean lifeCycleOnUIThread() {
        return App.getMetaData().getBoolean("COCOS_LIFECYCLE_ON_UI_THREAD", false);
    }
}
