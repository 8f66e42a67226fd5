/*
 * Builds shop endpoint URLs from a base URL read from app meta-data. The path is appended
 * directly, so the configured base must end with a slash; without the meta-data key, the base is
 * empty text.
 */
package com.ralbetec.jalnoren.eshop.network;

import com.jalnoren.app.App;

/**
 * 商城接口地址: 服务器地址由 manifest 的 meta-data ESHOP_BASE_URL 配置
 */
public class EshopApiManager {
    public static final String BASE_URL_KEY = "ESHOP_BASE_URL";

    public static String getBaseUrl() {
        return App.getMetaData().getString(BASE_URL_KEY, "");
    }

    public static String getShopDetailUrl() {
        return getBaseUrl() + "eshop/inapp/goods";
    }
}
