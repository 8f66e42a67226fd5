package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;

/** The load a C2S price request belongs to. */
public class HeadBiddingRequest {
    public Context context;
    public String requestId;
    public String placementId;
    public LoadParams loadParams;
}
