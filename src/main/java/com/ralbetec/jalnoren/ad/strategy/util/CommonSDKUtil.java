/*
 * Formats API-step log lines under the tag "Api". Each message is passed to LogUtil as a lambda,
 * so the string is built only if LogUtil runs it. Step outcomes are logged through iP and unit
 * errors through eP.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

/** One log line per API step of a placement (request, show, click ...) and its outcome. */
public class CommonSDKUtil {
    private static final String TAG = "Api";

    public static void apiLog(String placementId, String formatName, String action, String status, Object self) {
        LogUtil.iP(placementId, TAG, () -> formatName + " " + action + " " + status + " " + self);
    }

    public static void apiLog(String placementId, String formatName, String action, String status, boolean preload, Object self) {
        // The preload flag appears as "preload:true" or "preload:false" between the status and the
        // object.
        LogUtil.iP(placementId, TAG, () -> formatName + " " + action + " " + status + " preload:" + preload + " " + self);
    }

    public static void apiLog(AdTrackInfo info, String action, String status, String msg) {
        // A null info logs under an empty placement id, and string concatenation then prints
        // "null" in place of the info.
        String placementId = info != null ? info.getPlacementId() : "";
        LogUtil.iP(placementId, TAG, () -> action + " " + status + " " + msg + " " + info);
    }

    public static void printAdErrorSimple(String placementId, AdPlacement.AdUnit adUnit, String action, String status, String msg) {
        // Logged at error level through eP, with the unit appended after "unit:".
        LogUtil.eP(placementId, TAG, () -> action + " " + status + " " + msg + " unit:" + adUnit);
    }
}
