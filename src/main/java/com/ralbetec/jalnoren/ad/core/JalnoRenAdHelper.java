/*
 * Keeps the Application passed to init in a static field and registers it with UIUtil. getContext
 * returns null until init receives a non-null Application.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Application;

import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

/** Holds the Application the SDK was started with. */
public class JalnoRenAdHelper {
    private static Application sContext;

    public static void init(Application application) {
        // A null argument is ignored, so an earlier Application stays in place.
        if (application != null) {
            sContext = application;
            UIUtil.register(application);
        }
    }

    public static Application getContext() {
        return sContext;
    }
}
