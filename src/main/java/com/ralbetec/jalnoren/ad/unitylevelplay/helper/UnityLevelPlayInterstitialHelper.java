/*
 * Drives the LevelPlay interstitial, which the SDK keeps as a single global ad. load installs this
 * helper's listener on the SDK, then either reports an already cached ad at once or asks the SDK
 * to load. Listener events update isLoaded, the price, and the revenue callback registered with
 * the provider under the ad's instance id, and they forward open, click, close and failures to the
 * framework. show hands the ad to the SDK and keeps a weak reference to the activity, so pause and
 * resume can forward lifecycle calls to the SDK.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

import java.lang.ref.WeakReference;

public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Instance id under which mShowRevenue is registered with the provider; removed again in
     * destroyAd.
     */
    private String adId;
    /**
     * Held weakly so that keeping the showing activity does not keep it alive. Set by show and
     * read by pause and resume.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Cleared by show so the same load is not shown twice. isLoaded() also requires the SDK to
     * report an ad ready.
     */
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;
    // The SDK holds one global interstitial, so the info of the last ready ad is shared.
    private static AdInfo sReadyAdInfo;

    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context activity, AdParam.Interstitial adParam,
            IAdListener.InterstitialListener interstitialListener) {
        super.load(activity, adParam, interstitialListener);
        // Reset first so that a pending or failed reload is not seen as loaded.
        isLoaded = false;
        callbackRequest(adParam, interstitialListener);
        mShowRevenue = showRevenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) showRevenue);
            }
        };
        // Setting the listener replaces one set by an earlier load, so SDK events reach the most
        // recently loaded helper.
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                // Saved statically so a later load that finds the ad already cached can reuse its
                // instance id and price.
                sReadyAdInfo = adInfo;
                adId = adInfo.getInstanceId();
                IronSourceUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                isLoaded = false;
                // Without an error object the code is Integer.MIN_VALUE and the message is empty.
                callbackRequestFail(mParam, mListener,
                        ironSourceError != null ? ironSourceError.getErrorCode()
                                : Integer.MIN_VALUE,
                        ironSourceError != null ? IronSourceUtil.handleErrorMessage(
                                ironSourceError.getErrorCode(),
                                ironSourceError.getErrorMessage()) : "");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                // The show callback fires when the ad opens; onAdShowSucceeded adds nothing beyond
                // that.
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // A show failure without an error object is reported with framework code 50010
                // instead of an SDK code.
                if (ironSourceError == null) {
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, ironSourceError.getErrorCode(),
                            IronSourceUtil.handleErrorMessage(ironSourceError.getErrorCode(),
                                    ironSourceError.getErrorMessage()));
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                callbackInterstitialClose(mParam, mListener);
            }
        });
        // If an interstitial is already cached, load is reported at once without a new request. In
        // that case the instance id, price and revenue callback come from the last ready ad.
        if (IronSource.isInterstitialReady()) {
            // If no ready info was recorded, load is still reported, but price and revenue routing
            // are left unset.
            if (sReadyAdInfo != null) {
                adId = sReadyAdInfo.getInstanceId();
                IronSourceUtil.setPrice(getAdUnit(), sReadyAdInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
            }
            isLoaded = true;
            callbackInterstitialLoad(adParam, interstitialListener);
            return;
        }
        IronSource.loadInterstitial();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, null)) {
            //不符合条件不显示 返回事件
            return false;
        }
        // The activity is remembered only after the SDK call. isLoaded is cleared at once, so a
        // second show needs a new load.
        IronSource.showInterstitial(activity);
        mActivityRef = new WeakReference<>(activity);
        isLoaded = false;
        return true;
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Only the revenue routing is undone. The SDK's cached interstitial and sReadyAdInfo stay
        // in place for a later load.
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
        // Dropping the activity reference also stops pause and resume from forwarding to the SDK.
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Forwarded only while the weakly held activity is still alive.
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onPause(mActivityRef.get());
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mActivityRef != null && mActivityRef.get() != null) {
            IronSource.onResume(mActivityRef.get());
        }
    }

    @Override
    public boolean isLoaded() {
        // Both this helper's flag and the SDK's global ready state must hold. If the SDK has no ad
        // ready, this returns false even when the flag is set.
        return isLoaded && IronSource.isInterstitialReady();
    }
}
