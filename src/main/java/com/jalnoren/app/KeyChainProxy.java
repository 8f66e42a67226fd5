package com.jalnoren.app;

import com.jalnoren.managers.AppKeyManager;

/**
 * Sets up the app's keys when a game screen is created.
 */
public class KeyChainProxy {

    public static void frameInit() {
        AppKeyManager.get().load(App.getMetaData());
    }
}
