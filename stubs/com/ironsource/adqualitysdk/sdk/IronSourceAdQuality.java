// Stand-in for IronSource's Ad Quality SDK (com.ironsource:adqualitysdk), an ad service that is not rebuilt: its
// start-up reports success to the config's listener (an empty app key fails).
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        ISAdQualityInitListener listener = config.listener;
        if (listener == null) {
            return;
        }
        if (appKey == null || appKey.isEmpty()) {
            listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_USER_ID, "app key is empty");
        } else {
            listener.adQualitySdkInitSuccess();
        }
    }
}
