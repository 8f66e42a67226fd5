/*
 * Wraps an InMobi interstitial object to serve rewarded video and reports each SDK event through
 * the base helper's callbacks. getBiddingPrice creates and preloads an interstitial to get a bid
 * price, and keeps that object in mInMobiInterstitial. In independent C2S mode, load reuses that
 * object: it swaps in a full event listener and finishes the preload. Otherwise load creates and
 * loads a new object. The isLoaded flag is set by the load callbacks and cleared by show and
 * destroyAd, so readiness needs both this flag and the SDK's own isReady.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.PreloadManager;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

import java.util.Map;

public class InmobiRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Shared by the bidding path and the load path; each getBiddingPrice call and each non-reuse
     * load replaces whatever object is held here.
     */
    private InMobiInterstitial mInMobiInterstitial;
    /**
     * Set true only in onAdLoadSucceeded; it is reset at the start of each load that passes the
     * empty-id check, on load failure, after show and on destroy.
     */
    private boolean isLoaded;

    public InmobiRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        AdParam.Base adParam = param.getParam();
        IAdListener.IBiddingListener listener = param.getListener();
        Context context = param.getContext();
        long adUnitId = 0;
        try {
            // Unit ids must be numeric; a value such as "abc" fails here, and the bid listener
            // gets code 50015 before any SDK object is created.
            adUnitId = Long.parseLong(adParam.getAdUnitId());
        } catch (NumberFormatException e) {
            callbackRequestFail(adParam, listener, 50015);
            return false;
        }
        //构建插屏广告
        InMobiInterstitial interstitial = new InMobiInterstitial(context.getApplicationContext(), adUnitId, new InterstitialAdEventListener() {
            @Override
            public void onAdFetchSuccessful(InMobiInterstitial ad, AdMetaInfo info) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.success(info.getBid(), info.getCreativeID(), null, null));
                }
            }

            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.fail(status.getMessage()));
                }
            }
        });
        // Stored before preloading so that a following load in independent C2S mode can reuse this
        // same object instead of requesting again.
        mInMobiInterstitial = interstitial;

        //先进行预加载
        PreloadManager preloadManager = interstitial.getPreloadManager();
        // Returns true only when a preload was actually started; the bid result then arrives later
        // through the fetch callbacks.
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    @Override
    protected void destroyAd() {
        mInMobiInterstitial = null;
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the load callback fired, an object is still held, and the SDK
        // reports it ready.
        return isLoaded && mInMobiInterstitial != null && mInMobiInterstitial.isReady();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);

        String adUnitId = param.getAdUnitId();
        // An empty or null id fails with 50001 before the request callback, so no request event is
        // reported for it.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        isLoaded = false;
        // Reported before parsing, so a non-numeric id yields a request event followed by a 50015
        // failure.
        callbackRequest(param, listener);

        long adUnit = 0;
        try {
            adUnit = Long.parseLong(adUnitId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                isLoaded = false;
                // A missing status is reported as code Integer.MIN_VALUE with an empty message;
                // otherwise the code is the ordinal of the SDK status-code enum.
                callbackRequestFail(param, listener, status != null ? status.getStatusCode().ordinal() : Integer.MIN_VALUE, status != null ? status.getMessage() : "");
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                callbackRenderFail(param, listener, 50010);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
                callbackRewardVideoShow(param, listener);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                callbackRewardVideoClose(param, listener);
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> map) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial ad) {

            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                //广告完整播放
                callbackRewardVideoVerify(param, listener);
                // Verification is reported before completion, and both fire when rewards unlock.
                callbackRewardVideoComplete(param, listener);
            }
        };
        //独立C2S模式且已提前请求过广告，复用该对象
        if (param.isIndependentC2S() && mInMobiInterstitial != null) {
            mInMobiInterstitial.setListener(interstitialAdEventListener);
            if (mInMobiInterstitial.getPreloadManager() != null) {
                mInMobiInterstitial.getPreloadManager().load();
            }
        } else {
            mInMobiInterstitial = new InMobiInterstitial(context, adUnit, interstitialAdEventListener);
            mInMobiInterstitial.load();
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean nativeBean) {
        // When checkShowLimit returns true the show is blocked, nothing is displayed and isLoaded
        // stays as it was.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        if (mInMobiInterstitial == null) {
            return false;
        }
        mInMobiInterstitial.show();
        // Cleared after showing so the same ad is not offered again. false is returned when
        // there was no object to show.
        isLoaded = false;
        return true;
    }
}
