/*
 * Banner contract keyed by page: show, remove or check per page, remove all, and preload.
 */
package com.jalnoren.plugins.ad;

/**
 * Banner广告；activityName是展示banner的页面（Activity.toString()）
 */
public interface IBannerAd {

    void showBanner(String activityName);

    void removeBanner(String activityName);

    void removeAllBanner();

    boolean isShowing(String activityName);

    void preLoad();
}
