package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Values of the manifest meta-data.
 */
public class ManifestUtil {

    /** The meta-data value under the key as text (numbers too), or "" when not set. */
    public static String getValueWithSubString(String key) {
        Object value = App.getMetaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
