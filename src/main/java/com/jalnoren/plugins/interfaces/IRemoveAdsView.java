package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

/**
 * Remove ads: the purchase page and the ad-free time earned with reward videos (module "RemoveAds").
 */
public interface IRemoveAdsView {

    boolean hasRemoveAd();

    boolean hasRemoveAll();

    void init();

    void destroy();

    boolean isCanRemoveAds();

    boolean needShowAdView();

    void show(SubscribeSourceRouteBean source);

    void showToSubscribeDialog();
}
