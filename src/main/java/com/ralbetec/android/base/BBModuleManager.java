package com.ralbetec.android.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the base libraries.
 */
public class BBModuleManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
