package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/** The app-facing settings of a placement, and what of its show quota is left. */
public class BPlacementConfig {
    /** Shows left today and this hour; -1 when the placement has no cap. */
    public int canShowTimesByDay = -1;
    public int canShowTimesByHour = -1;
    /** Milliseconds until the placement may show again. */
    public long canShowByShowInterval;
    public boolean isEmptyAdSource = true;
    public int splashArouseTime;
    public int splashArouseLoadTimeout;
    public float showAdAfteractivatedMinite;
    public int refreshInterval;
    public long interstitialFirstTime;
    public boolean isShowCloseButtonForNormal;
    public boolean isShowCloseButtonForNative;

    public BPlacementConfig() {
    }

    public BPlacementConfig(AdPlacement adPlacement) {
        if (adPlacement == null) {
            return;
        }
        isEmptyAdSource = adPlacement.getAdUnitList() == null || adPlacement.getAdUnitList().isEmpty();
        splashArouseTime = adPlacement.getSplashArouseTime();
        splashArouseLoadTimeout = adPlacement.getSplashArouseLoadTimeout();
        showAdAfteractivatedMinite = adPlacement.getShowAdAfteractivatedMinite();
        refreshInterval = adPlacement.getRefreshInterval();
        interstitialFirstTime = adPlacement.getInterstitialFirstTime();
        isShowCloseButtonForNormal = adPlacement.isShowCloseButtonForNormal();
        isShowCloseButtonForNative = adPlacement.isShowCloseButtonForNative();
    }
}
