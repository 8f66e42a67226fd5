/*
 * Reports the device's connection state. activeNetwork reads the active network info through the
 * app context's ConnectivityManager, and isNetActive, getNetworkType and isUseTraffic all build on
 * that one lookup. hasSimCard instead asks the TelephonyManager of the context it is given.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Network state of the device.
 */
public class NetUtil {

    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_MOBILE = "MOBILE";
    public static final String NETWORK_NONE = "NONE";

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which the callers treat as no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetActive() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than TYPE_MOBILE, such as ethernet, is reported as "WIFI".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_WIFI;
    }

    /** Whether the connection in use is the mobile network (paid traffic). */
    public static boolean isUseTraffic() {
        return NETWORK_MOBILE.equals(getNetworkType());
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        // SIM_STATE_UNKNOWN counts as no SIM, so a card still being read reports false; other
        // states such as PIN_REQUIRED count as present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
