package com.ralbetec.jalnoren.bbnetwork.util;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * The business project's settings: keys and ids from the manifest meta-data, the channel, and the
 * platform NetworkManager.init was given.
 */
public class ProjectUtil {

    private static String platForm = "";

    /** The key the client header is encrypted with (meta-data BUSINESS_XXTEA_KEY). */
    public static String getSecuredServerKey() {
        return App.getMetaData().getString("BUSINESS_XXTEA_KEY", "");
    }

    public static String getChannel() {
        return BBAppHelper.getChannel();
    }

    public static void setPlatForm(String platform) {
        platForm = platform;
    }

    public static String getPlatForm() {
        return platForm;
    }

    /** Meta-data BUSINESS_PRODUCT_ID (a number or a text). */
    public static String getProductId() {
        return metaData("BUSINESS_PRODUCT_ID");
    }

    /** Meta-data BUSINESS_PROJECT_ID. */
    public static String getProjectId() {
        return metaData("BUSINESS_PROJECT_ID");
    }

    private static String metaData(String key) {
        Object value = App.getMetaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
