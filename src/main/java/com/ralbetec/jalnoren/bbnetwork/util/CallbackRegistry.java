package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.InitCallback;

import java.io.InputStream;

/**
 * Keeps the app's InitCallback for the network's internals.
 */
public class CallbackRegistry {

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private InitCallback callback;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public static void register(InitCallback cb) {
        INSTANCE.callback = cb;
    }

    public InputStream[] getTrustManager() {
        return callback == null ? null : callback.getTrustManager();
    }

    /** Logs the error and hands it to the app's callback. */
    public static void logError(String tag, Throwable throwable) {
        LogUtil.e(tag, String.valueOf(throwable));
        InitCallback cb = INSTANCE.callback;
        if (cb != null) {
            cb.logError(tag, throwable);
        }
    }
}
