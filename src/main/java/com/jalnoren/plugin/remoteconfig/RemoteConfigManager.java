/*
 * Wraps FirebaseRemoteConfig for the app. loadLocalConfig sets defaults from an asset, and
 * fetchRemoteConfig clears the last result and starts fetchAndActivate, whose completion stores
 * the result and calls the callback. The fields ready, fetchResult and fetchCallback are shared
 * between that completion and the callers, and are only touched under the instance lock. Callbacks
 * are invoked outside the lock.
 */
package com.jalnoren.plugin.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * The Firebase remote config: local defaults (asset remote_config_defaults.json), one fetch a start,
 * and the values once fetched. A fetch that ends before the callback is set is reported when it is.
 */
public class RemoteConfigManager {

    private static final String TAG = "RemoteConfig";
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private boolean ready;
    private Boolean fetchResult;
    private ConfigFetchCallback fetchCallback;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void loadLocalConfig() {
        // A missing or malformed asset only logs an error, and no defaults are set.
        try (Reader reader = new InputStreamReader(BBHelper.getAppContext().getAssets().open("remote_config_defaults.json"), "UTF-8")) {
            Map<String, Object> defaults = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (defaults != null) {
                FirebaseRemoteConfig.getInstance().setDefaults(defaults);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "no local defaults: " + e);
        }
    }

    public void fetchRemoteConfig() {
        synchronized (this) {
            // The result is cleared so that a callback set while this fetch runs waits for its
            // result instead of receiving the previous one.
            fetchResult = null;
        }
        FirebaseRemoteConfig.getInstance().fetchAndActivate(isSuccessful -> {
            ConfigFetchCallback callback;
            synchronized (this) {
                // Once any fetch has succeeded, ready stays true, even if a later fetch fails.
                ready = ready || isSuccessful;
                fetchResult = isSuccessful;
                callback = fetchCallback;
            }
            LogUtil.d(TAG, "fetch complete: " + isSuccessful);
            if (callback != null) {
                callback.onFetchComplete(isSuccessful);
            }
        });
    }

    public void setFetchCallback(ConfigFetchCallback callback) {
        Boolean result;
        synchronized (this) {
            fetchCallback = callback;
            // The callback is stored and the result read together under the lock. A completion
            // therefore either finds this callback or has already left its result here to be
            // replayed.
            result = fetchResult;
        }
        // A null callback, or no finished fetch, replays nothing.
        if (callback != null && result != null) {
            callback.onFetchComplete(result);
        }
    }

    /** True once a fetch has succeeded. */
    public synchronized boolean isReady() {
        return ready;
    }

    /**
     * Typed reads of the active Firebase values; they do not check isReady.
     */
    public Boolean getBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public Long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public Double getDouble(String key) {
        return FirebaseRemoteConfig.getInstance().getDouble(key);
    }

    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
