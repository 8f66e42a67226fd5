/*
 * Reports whether the device is online, using the active network of the SDK's context.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.ad.core.JalnoRenAdHelper;

/** Whether the device is online. */
public class NetworkUtils {
    public static boolean isNetActive() {
        Context context = JalnoRenAdHelper.getContext();
        // With no context yet, the device counts as offline.
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A missing connectivity service, no active network or a network that is not connected
            // all count as offline, and so does any exception.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
