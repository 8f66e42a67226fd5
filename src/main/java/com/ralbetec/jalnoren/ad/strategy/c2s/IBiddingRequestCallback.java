package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.List;

/** The answers of the header-bidding units of one load. */
public interface IBiddingRequestCallback {
    void onSuccess(String requestId, AdPlacement.AdUnit adUnit);

    void onFailed(String requestId, AdPlacement.AdUnit adUnit);

    void onFinished(String requestId, List<AdPlacement.AdUnit> successList);
}
