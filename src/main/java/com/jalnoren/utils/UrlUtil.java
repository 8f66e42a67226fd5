package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Base addresses of the app's services, set in the manifest meta-data (empty when not set).
 */
public class UrlUtil {

    /** The app management service (updates, feedback): meta-data JALNOREN_MANAGER_URL. */
    public static String getURL4JalnorenManager() {
        return App.getMetaData().getString("JALNOREN_MANAGER_URL", "");
    }

    /** Where the services' files are served: meta-data RESOURCE_URL. */
    public static String getUrl4ResourceUrl() {
        return App.getMetaData().getString("RESOURCE_URL", "");
    }
}
