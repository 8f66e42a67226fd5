package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import rx.Observer;

/**
 * The VIP subscription (sold by module "GooglePlayPurchases").
 */
public interface ISubscribe {

    /** The observer gets the purchase type when subscribed, an error otherwise. */
    void toSubscribe(Activity activity, SubscribeSourceRouteBean source, boolean flag, Observer<String> observer);

    void sendEntryExposureEvent(SubscribeSourceRouteBean source);
}
