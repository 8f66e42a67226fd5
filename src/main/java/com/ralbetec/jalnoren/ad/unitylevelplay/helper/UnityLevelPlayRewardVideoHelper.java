/*
 * Adapts the LevelPlay rewarded video SDK to the app's reward video helper callbacks. load
 * installs a listener on the SDK that turns SDK events into base-class callbacks. It then either
 * reports an ad the SDK already holds or asks the SDK to load one. show hands the activity to the
 * SDK and keeps a weak reference to it, so pause and resume can be forwarded later. A show-revenue
 * callback keyed by the ad's instance id is registered with the provider when an ad is available
 * and removed on destroy.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;

import java.lang.ref.WeakReference;

/**
 * 描述:IronSource激励视频代码实现类
 *
 */
public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Set only by show and held weakly, so a finished activity is not kept alive by this helper.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Set true when an ad becomes available, and cleared on load, show and destroy.
     */
    private boolean isLoaded;
    private String adId;
    private IronSourceProvider.IShowRevenue mShowRevenue;
    // The SDK holds one global rewarded video, so the info of the last available ad is shared.
    private static AdInfo sAvailableAdInfo;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Removing by the current instance id undoes the registration made in onAdAvailable or in
        // the cached-ad branch of load.
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    /**
     * 在加载新广告前释放资源
     */
    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
        if (mActivityRef != null) {
            mActivityRef.clear();
            mActivityRef = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both must hold: the flag is cleared once this helper shows, and the SDK check catches
        // the ad being gone while the flag is still set.
        return isLoaded && IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        isLoaded = false;
        callbackRequest(param, listener);

        // Writes the reported revenue, narrowed to float, onto the current ad unit when there is
        // one.
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        // Open, show-failure and close events report with mParam and mListener from the base
        // class, while load, click and reward events use the param and listener captured by this
        // call.
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                sAvailableAdInfo = adInfo;
                // The instance id keys the revenue callback; a later availability replaces the
                // earlier registration, so destroyAd removes the only one left.
                UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
                adId = adInfo.getInstanceId();
                IronSourceUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdUnavailable() {

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                // With no error object the code becomes Integer.MIN_VALUE and the message is
                // empty, so the failure is still reported.
                int errorCode = error != null ? error.getErrorCode() : Integer.MIN_VALUE;
                String errorMsg = error != null ? IronSourceUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "";
                callbackRenderFail(mParam, mListener, errorCode, errorMsg);
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                callbackRewardVideoVerify(param, listener);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        // An ad may already be cached by the SDK, so load is reported at once without a new
        // request; the instance id, price and revenue callback then come from the last available ad.
        if (IronSource.isRewardedVideoAvailable()) {
            // If no availability was ever recorded, load is still reported, but no price or
            // revenue callback is set.
            if (sAvailableAdInfo != null) {
                adId = sAvailableAdInfo.getInstanceId();
                IronSourceUtil.setPrice(getAdUnit(), sAvailableAdInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
            }
            isLoaded = true;
            callbackRewardVideoLoad(param, listener);
        } else {
            // When nothing is cached, the load callback arrives later through onAdAvailable.
            IronSource.loadRewardedVideo();
        }
    }

    @Override
    public void pause() {
        super.pause();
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
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A true result means the show is refused; the SDK is not called and the loaded state is
        // kept.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        IronSource.showRewardedVideo(activity);
        mActivityRef = new WeakReference<>(activity);
        // Cleared right after showing so the same ad is not reported as loaded again; a new load
        // is needed.
        isLoaded = false;
        return true;
    }
}
