/*
 * Builds the unit's param from the placement and the load's global param, marks it as an
 * independent C2S request and asks JalnoRenAd for a price. The listener's result, request-fail and
 * fail callbacks all funnel into one handler. The HeadBiddingRequest supplies the context, request
 * id, placement id and load params shared by every unit of one load. Each outcome is reported to
 * the IBiddingRequestCallback with that request id.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks a C2S unit's network for its price: the price it bids becomes the unit's price, a refusal
 * fails the unit. Each unit answers once.
 */
public class C2SHeadBiddingHandler {
    private final HeadBiddingRequest mRequest;

    public C2SHeadBiddingHandler(HeadBiddingRequest request) {
        mRequest = request;
    }

    public void startBidRequest(AdPlacement.AdUnit adUnit, IBiddingRequestCallback callback) {
        // With no load params, the global param passed on is null.
        AdParam.Base globalParam = mRequest.loadParams != null ? mRequest.loadParams.getParam() : null;
        AdParam.Base param = AdBusinessUtils.getParamFromAdUnit(mRequest.placementId, globalParam, adUnit);
        // A new guard per call, so each unit answers at most once even if several callbacks fire.
        AtomicBoolean answered = new AtomicBoolean(false);
        // A unit with no param fails at once, before any network is asked.
        if (param == null) {
            adUnit.setBiddingErrorMsg("no param for unit");
            callback.onFailed(mRequest.requestId, adUnit);
            return;
        }
        param.setIndependentC2S(true);
        JalnoRenAd.getInstance().getBiddingPrice(new IC2sGetPriceParam(mRequest.context, param, new IAdListener.IBiddingListener() {
            @Override
            public void onC2SBidResult(BiddingResult result) {
                // The first outcome wins, and later results or failures for the same unit are
                // dropped.
                if (!answered.compareAndSet(false, true)) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    // A successful bid overwrites the unit's price with the bid. A failure keeps
                    // the price and stores the error message instead.
                    adUnit.setPrice((float) result.getPrice());
                    callback.onSuccess(mRequest.requestId, adUnit);
                } else {
                    adUnit.setBiddingErrorMsg(result != null ? result.getErrorMsg() : "no result");
                    callback.onFailed(mRequest.requestId, adUnit);
                }
            }

            // Progress, all-failed and render callbacks do not settle the unit.
            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                // Failures become a failed result whose message is "code:msg", e.g. code 3 and
                // "timeout" give "3:timeout", and they pass through the same guard.
                onC2SBidResult(BiddingResult.fail(errorCode + ":" + errorMsg));
            }

            @Override
            public void onFailAll(int errorCode, String errorMsg) {
            }

            @Override
            public void onFail(AdProviderType type, int errorCode, String errorMsg) {
                onC2SBidResult(BiddingResult.fail(errorCode + ":" + errorMsg));
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String error) {
            }
        }));
    }
}
