package com.ralbetec.jalnoren.ad.ironsource.util;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

public class IronSourceUtil {

    /**
     * The unit's price is an eCPM (as the C2S bids give it); LevelPlay tells the revenue of one
     * impression, so 0.002 becomes 2.0. A missing unit or revenue leaves the price as it was.
     */
    public static void setPrice(AdPlacement.AdUnit adUnit, AdInfo adInfo) {
        if (adUnit == null || adInfo == null || adInfo.getRevenue() == null) {
            return;
        }
        adUnit.setPrice((float) (adInfo.getRevenue() * 1000));
    }

    /**
     * 509 (no ads to show) and 520 (no internet) are named like the AdMob errors; other messages
     * pass unchanged.
     */
    public static String handleErrorMessage(int code, String message) {
        switch (code) {
            case 509:
                return "NO_FILL";
            case 520:
                return "NETWORK_ERROR";
            default:
                return message;
        }
    }
}
