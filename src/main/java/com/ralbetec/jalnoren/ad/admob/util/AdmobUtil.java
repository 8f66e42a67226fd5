/*
 * Turns an AdMob request error code and its message into a short error text.
 */
package com.ralbetec.jalnoren.ad.admob.util;

import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class AdmobUtil {

    /**
     * Codes 0 to 3 map to fixed names whatever the message says. Any other code returns the
     * message unchanged, except that a message containing the server-connection phrase is cut down
     * to that phrase. A null or empty message comes back as is.
     */
    public static String handleErrorMessage(int code, String message) {
        switch (code) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR://0
                return "INTERNAL_ERROR";
            case AdRequest.ERROR_CODE_INVALID_REQUEST://1
                return "INVALID_REQUEST";
            case AdRequest.ERROR_CODE_NETWORK_ERROR://2
                return "NETWORK_ERROR";
            case AdRequest.ERROR_CODE_NO_FILL://3
                return "NO_FILL";
            default:
                if (TextUtils.isEmpty(message)) {
                    return message;
                } else if (message.contains("Error while connecting to ad server")) {
                    return "Error while connecting to ad server";
                }
        }
        return message;
    }
}
