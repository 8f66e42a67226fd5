/*
 * Stand-in for the Cocos2d-x engine library (org.cocos2dx.lib): the engine's static helper that
 * makes the surface and holds the listener and the activity-result listeners.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {

    private static final Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners = new LinkedHashSet<>();
    private static Cocos2dxHelperListener listener;
    private static boolean enabled;

    public static void init(Context context) {
        enabled = true;
    }

    public static Cocos2dxGLSurfaceView createSurfaceView(Context context) {
        return new Cocos2dxGLSurfaceView(context);
    }

    public static void setCocos2dxHelperListener(Cocos2dxHelperListener helperListener) {
        listener = helperListener;
    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        onActivityResultListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return onActivityResultListeners;
    }

    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength);

        void runOnGLThread(Runnable runnable);
    }
}
