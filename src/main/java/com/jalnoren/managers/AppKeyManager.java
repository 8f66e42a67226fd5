package com.jalnoren.managers;

import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * The app's third-party keys. Each field names the manifest meta-data entry that holds the key.
 */
public class AppKeyManager {

    private static final AppKeyManager INSTANCE = new AppKeyManager();

    /** Meta-data name of the WeChat app id. */
    public String mWxAppid = "WX_APPID";

    private final Bundle keys = new Bundle();

    public static AppKeyManager get() {
        return INSTANCE;
    }

    /** Takes the keys from the manifest meta-data. */
    public void load(Bundle metaData) {
        if (metaData != null) {
            keys.putAll(metaData);
        }
    }

    /** The key stored under the meta-data name, or the default. */
    public static String getValueWithMetadate(String key, String def) {
        Object value = INSTANCE.keys.containsKey(key) ? INSTANCE.keys.get(key) : App.getMetaData().get(key);
        return value == null ? def : String.valueOf(value);
    }
}
