/*
 * Tracks the activity in front by listening to lifecycle callbacks, which are registered once per
 * Application. The activity is held weakly, and getCurrentActivity reads it.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity in front, for ads shown right after they load. */
public class UIUtil {
    /**
     * Held weakly, so an activity can be garbage collected even if it is never cleared here.
     */
    private static WeakReference<Activity> sCurrent;
    private static Application sApplication;

    public static synchronized void register(Application application) {
        // The synchronized identity check keeps a repeated call with the same application from
        // registering a second set of callbacks.
        if (application == null || application == sApplication) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Setting it on create makes a new activity current even before it resumes.
                sCurrent = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Setting it again on resume makes an activity current again when the user returns
                // to it.
                sCurrent = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the current one; destroying a
                // background activity changes nothing.
                if (getCurrentActivity() == activity) {
                    sCurrent = null;
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        // Null when no activity was recorded, after it was cleared, or once it has been collected.
        return sCurrent == null ? null : sCurrent.get();
    }
}
