package com.ralbetec.jalnoren.utils;

/**
 * Network state of the device (same as {@link com.jalnoren.utils.NetUtil}).
 */
public class NetUtil {

    public static boolean isNetActive() {
        return com.jalnoren.utils.NetUtil.isNetActive();
    }

    public static String getNetworkType() {
        return com.jalnoren.utils.NetUtil.getNetworkType();
    }
}
