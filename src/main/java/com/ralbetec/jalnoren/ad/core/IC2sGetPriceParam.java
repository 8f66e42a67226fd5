/*
 * Holds the context, the unit's load param and the bidding listener of one client-side price
 * request. Each field is final and set only in the constructor, and the getters just read it.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/** A client-side (C2S) price request: the unit's param and who hears the bid. */
public class IC2sGetPriceParam {
    private final Context context;
    private final AdParam.Base param;
    private final IAdListener.IBiddingListener listener;

    /**
     * No argument is checked, so a getter returns null when null was passed here.
     */
    public IC2sGetPriceParam(Context context, AdParam.Base param, IAdListener.IBiddingListener listener) {
        this.context = context;
        this.param = param;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public IAdListener.IBiddingListener getListener() {
        return listener;
    }
}
