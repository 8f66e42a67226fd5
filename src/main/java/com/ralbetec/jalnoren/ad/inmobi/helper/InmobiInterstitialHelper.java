/*
 * Adapts InMobi interstitials to the shared interstitial helper. getBiddingPrice builds an
 * interstitial on the application context and preloads it, so the bid comes back through the fetch
 * callbacks. load either reuses that instance for independent C2S, swapping in the full event
 * listener and finishing the preload, or creates and loads a new one. The event listener maps
 * InMobi's load, display, click and dismiss events to the helper callbacks. Readiness needs
 * isLoaded and the SDK's own isReady, and show clears the flag.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

import java.util.Map;

public class InmobiInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Created by getBiddingPrice or load; kept so that an independent C2S load can reuse the
     * preloaded instance.
     */
    private InMobiInterstitial mInMobiInterstitial;
    private boolean isLoaded;

    public InmobiInterstitialHelper(Context proxyAdapter) {
        super(proxyAdapter);
    }

    /**
     * Only drops the reference and clears the flag; the SDK object gets no destroy call here.
     */
    @Override
    protected void destroyAd() {
        mInMobiInterstitial = null;
        isLoaded = false;
    }

    /**
     * Returns true once a preload has started, and false for a non-numeric id (reported as 50015)
     * or when there is no preload manager. The bid result arrives later through the fetch
     * callbacks.
     */
    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam iC2sGetPriceParam) {
        AdParam.Base adParam = iC2sGetPriceParam.getParam();
        IAdListener.IBiddingListener listener = iC2sGetPriceParam.getListener();
        Context context = iC2sGetPriceParam.getContext();
        String adId = adParam.getAdUnitId();
        long boardId;
        try {
            boardId = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            callbackRequestFail(adParam, listener, 50015);
            return false;
        }

        // The bidding instance is built on the application context, while load builds its own on
        // the context passed in.
        mInMobiInterstitial = new InMobiInterstitial(context.getApplicationContext(), boardId, new InterstitialAdEventListener() {

            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.success(adMetaInfo.getBid(), adMetaInfo.getCreativeID(), null, null));
                }
            }

            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.fail(adRequestStatus.getMessage()));
                }
            }

        });

        PreloadManager preloadManager = mInMobiInterstitial.getPreloadManager();
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    /**
     * All three checks must hold: a load succeeded since the last show, the instance exists, and
     * the SDK reports the ad as ready.
     */
    @Override
    public boolean isLoaded() {
        return isLoaded && mInMobiInterstitial != null && mInMobiInterstitial.isReady();
    }

    /**
     * Unlike the banner helper, no Activity context is required. Only an empty id fails before the
     * request callback (50001); a non-numeric id fails after it with 50015.
     */
    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        String adId = param.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // The flag is cleared before the request callback, so isLoaded is false while this load
        // runs.
        isLoaded = false;
        callbackRequest(param, listener);
        long boardId;
        try {
            boardId = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }
        InterstitialAdEventListener eventListener = new InterstitialAdEventListener() {

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                isLoaded = true;
                callbackInterstitialLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus adRequestStatus) {
                isLoaded = false;
                callbackRequestFail(mParam, mListener
                        , null != adRequestStatus ? adRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE
                        , null != adRequestStatus ? adRequestStatus.getMessage() : "");
            }

            // A display failure is reported as render failure 50010, and the flag is cleared so
            // the ad is no longer reported as ready.
            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                isLoaded = false;
                callbackRenderFail(param, listener, 50010);
            }

            // The show callback comes from the SDK's displayed event, not from show().
            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                callbackInterstitialShow(param, listener);
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                callbackInterstitialClick(param, listener);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                callbackInterstitialClose(param, listener);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {

            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            }
        };

        // Reuse path: the preloaded instance gets this listener before PreloadManager.load, so the
        // load and display events reach this request. Without a preloaded instance, a new one is
        // created and loaded.
        if (param.isIndependentC2S() && mInMobiInterstitial != null) {
            mInMobiInterstitial.setListener(eventListener);
            if (mInMobiInterstitial.getPreloadManager() != null) {
                mInMobiInterstitial.getPreloadManager().load();
            }
        } else {
            mInMobiInterstitial = new InMobiInterstitial(context, boardId, eventListener);
            mInMobiInterstitial.load();
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean cache) {
        // Once the limit check passes, show() returns false when no instance exists.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        if (mInMobiInterstitial == null) {
            return false;
        }
        mInMobiInterstitial.show();
        // The flag is cleared as soon as display is requested; the show callback arrives later
        // through onAdDisplayed.
        isLoaded = false;
        return true;
    }
}
