/*
 * Turns a failed ad-source load into a limit event of the stats. It tags the caller's track info
 * with the request id and error before handing it on, and it records nothing when the track info
 * is null.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

/** Records why an ad source could not load as a limit event of the stats. */
public class AdEventManager {
    public static void onAdsourceLoadFail(AdTrackInfo trackInfo, String requestId, String placementId, String unitId, int format,
                                          int hierarchy, int reason, AdError adError, int extra) {
        if (trackInfo == null) {
            return;
        }
        trackInfo.setRequestId(requestId);
        trackInfo.setAdError(adError);
        // This is the same lock AdTrackManager takes, so events and tracking records reach
        // AdStatManager one at a time.
        synchronized (AdStatManager.class) {
            AdStatManager.getInstance().addAdEvent(new AdEventBean(reason), trackInfo);
        }
    }
}
