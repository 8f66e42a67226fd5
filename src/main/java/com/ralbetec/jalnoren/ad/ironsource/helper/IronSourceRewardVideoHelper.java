/*
 * Loads and shows IronSource demand-only rewarded videos and turns IronSource events into the base
 * helper's callbacks. load checks the instance id and the Activity, reports the request, sets a
 * listener filtered by instance id, then starts the load. show checks the show limit and shows.
 * isLoaded needs both the local flag and IronSource's availability. Show revenue reaches the ad
 * unit through a per-instance callback that is registered with IronSourceProvider on a successful
 * load and removed in destroyAd.
 */
package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;

/**
 * Demand-only IronSource rewarded video: the unit id is the IronSource instance id. The SDK keeps
 * one demand-only rewarded listener, so each load replaces the previous one; events of other
 * instances are not this helper's.
 */
public class IronSourceRewardVideoHelper extends BaseRewardVideoHelper {

    /**
     * Instance id of the latest load. show, isLoaded and destroyAd all read it, so they depend on
     * load having run.
     */
    private String mInstanceId;
    /**
     * True from a successful load until a load failure, show or destroy.
     */
    private boolean isLoaded;
    /**
     * Kept so destroyAd can remove the same callback it registered for the instance.
     */
    private IronSourceProvider.IShowRevenue mShowRevenue;

    public IronSourceRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        // The base load runs before validation, so it also sees loads that fail the checks below.
        super.load(context, param, listener);
        String instanceId = param.getAdUnitId();
        if (TextUtils.isEmpty(instanceId)) {
            // With an empty or null instance id, the request fails with 50001 before anything
            // reaches IronSource.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Loading a demand-only ad needs an Activity.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        // Reset first, so a ready state from a previous load does not count during the new one.
        isLoaded = false;
        mInstanceId = instanceId;
        callbackRequest(param, listener);
        // Each load makes its own revenue callback, which writes the revenue as a float to the
        // current ad unit if there is one.
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        // The load callbacks answer to this call's param and listener; the show-time events report
        // to mParam and mListener.
        IronSource.setISDemandOnlyRewardedVideoListener(new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String id) {
                if (instanceId.equals(id)) {
                    // Registering only on success means a failed load leaves no callback behind.
                    IronSourceProvider.addShowRevenueCallback(id, mShowRevenue);
                    isLoaded = true;
                    callbackRewardVideoLoad(param, listener);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String id, IronSourceError error) {
                if (instanceId.equals(id)) {
                    isLoaded = false;
                    // A missing error is reported as Integer.MIN_VALUE with an empty message.
                    callbackRequestFail(param, listener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                            error != null ? IronSourceUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
                }
            }

            @Override
            public void onRewardedVideoAdOpened(String id) {
                if (instanceId.equals(id)) {
                    callbackRewardVideoShow(mParam, mListener);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String id) {
                if (instanceId.equals(id)) {
                    callbackRewardVideoClose(mParam, mListener);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String id, IronSourceError error) {
                if (instanceId.equals(id)) {
                    // A show failure without an error object falls back to 50010 and an empty
                    // message.
                    callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : 50010,
                            error != null ? IronSourceUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String id) {
                if (instanceId.equals(id)) {
                    callbackRewardVideoClick(mParam, mListener);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String id) {
                // The reward is given once the video was watched through: verify and complete.
                if (instanceId.equals(id)) {
                    // Verify is reported before complete; both go to mParam and mListener.
                    callbackRewardVideoVerify(mParam, mListener);
                    callbackRewardVideoComplete(mParam, mListener);
                }
            }
        });
        // Loading starts after the listener is in place, so no early result is lost.
        IronSource.loadISDemandOnlyRewardedVideo((Activity) context, instanceId);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A true result from checkShowLimit stops the show: false is returned and IronSource is
        // not asked.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        IronSource.showISDemandOnlyRewardedVideo(mInstanceId);
        // Cleared right after the show request, so a shown video is not reported as available
        // again. A failed show comes back through onRewardedVideoAdShowFailed.
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // Both must hold, so a video IronSource no longer has available reads as not loaded even
        // while the flag is set.
        return isLoaded && IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceId);
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Removes the callback registered for the latest instance id.
        IronSourceProvider.removeShowRevenueCallback(mInstanceId, mShowRevenue);
    }
}
