/*
 * Turns the strategy layer's string error codes into AdError objects, pairing each code with a
 * fixed English description from one lookup. The three getErrorCode overloads differ only in what
 * they attach: the description alone, the description plus ":" and a caller's detail, or the
 * description alongside a network's own code and message.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/** The errors the strategy layer reports to the app, by code. */
public class ErrorCode {

    /**
     * An unlisted code falls back to "error " plus the code, so "999" gives "error 999". The code
     * must not be null, since a switch on a null String throws NullPointerException.
     */
    private static String desc(String code) {
        switch (code) {
            case "300":
                return "ad unit is null";
            case "301":
                return "load timeout";
            case "302":
                return "no helper for the ad unit";
            case "303":
                return "daily show limit reached";
            case "304":
                return "hourly show limit reached";
            case "306":
                return "load exception";
            case "311":
                return "load cancelled";
            case "312":
                return "render fail";
            case "313":
                return "show refused";
            case "314":
                return "not loaded when shown";
            case "316":
                return "no load manager";
            case "317":
                return "bidding price fail";
            case "401":
                return "context, placement, param or listener missing";
            case "404":
                return "context is null";
            case "405":
                return "placement config request fail";
            case "501":
                return "no fill";
            case "503":
                return "no param for the ad unit";
            case "507":
                return "not loaded";
            case "508":
                return "activity is null";
            case "509":
                return "container is null";
            case "511":
                return "activity is destroyed";
            default:
                return "error " + code;
        }
    }

    public static AdError getErrorCode(String code) {
        return new AdError(code, desc(code));
    }

    /**
     * For example ("405", "timeout") gives the message "placement config request fail:timeout".
     */
    public static AdError getErrorCode(String code, String detail) {
        return new AdError(code, desc(code) + ":" + detail);
    }

    /** An error that a network reported (its own code and message). */
    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, desc(code), platformCode, platformMsg);
    }
}
