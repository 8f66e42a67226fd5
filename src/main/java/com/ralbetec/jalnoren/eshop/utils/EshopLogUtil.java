/*
 * Forwards shop logs to LogUtil with the tag prefixed, so tag "Cart" is logged as "[Eshop]Cart".
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 商城日志
 */
public class EshopLogUtil {
    private static final String PREFIX = "[Eshop]";

    public static void d(String tag, String msg) {
        LogUtil.d(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(PREFIX + tag, msg);
    }
}
