// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), outside code that
// can't be had: there is no Firebase project to fetch from, so a fetch activates the local
// defaults and completes successfully on the main thread.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public interface OnCompleteListener {
        void onComplete(boolean isSuccessful);
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /**
     * Nothing is fetched over the network: the active values become a copy of the defaults, and
     * the listener always receives true.
     */
    public void fetchAndActivate(OnCompleteListener listener) {
        synchronized (this) {
            active.clear();
            active.putAll(defaults);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(true));
    }

    private synchronized Object value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    public boolean getBoolean(String key) {
        Object v = value(key);
        // Only "true" (in any case) reads as true here; the real SDK also accepts values such as
        // "1" or "yes".
        return v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public long getLong(String key) {
        try {
            return (long) Double.parseDouble(String.valueOf(value(key)));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(String.valueOf(value(key)));
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    public String getString(String key) {
        Object v = value(key);
        return v == null ? "" : String.valueOf(v);
    }
}
