/*
 * Loads and shows IronSource demand-only interstitials and turns IronSource events into the base
 * helper's callbacks. load checks the instance id and the Activity, reports the request, sets a
 * listener filtered by instance id, then starts the load. show checks the show limit and shows.
 * isLoaded needs both the local flag and IronSource's readiness. Show revenue reaches the ad unit
 * through a per-instance callback that is registered with IronSourceProvider once the ad is ready
 * and removed in destroyAd.
 */
package com.ralbetec.jalnoren.ad.ironsource.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider;
import com.ralbetec.jalnoren.ad.ironsource.util.IronSourceUtil;

/**
 * Demand-only IronSource interstitial: the unit id is the IronSource instance id. The SDK keeps one
 * demand-only interstitial listener, so each load replaces the previous one; events of other
 * instances are not this helper's.
 */
public class IronSourceInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Instance id of the latest load. show, isLoaded and destroyAd all use it, so load must run
     * first.
     */
    private String mInstanceId;
    /**
     * Set when the ad is ready; cleared on load failure, on show and on destroy.
     */
    private boolean isLoaded;
    private IronSourceProvider.IShowRevenue mShowRevenue;

    public IronSourceInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        // The base load runs before the checks, so it also sees loads that fail them.
        super.load(context, param, listener);
        String instanceId = param.getAdUnitId();
        if (TextUtils.isEmpty(instanceId)) {
            // Without an instance id, the request fails with 50001 and nothing is sent to
            // IronSource.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Loading a demand-only ad needs an Activity.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        // Cleared before the new load, so an earlier ready state does not count while this one
        // runs.
        isLoaded = false;
        mInstanceId = instanceId;
        callbackRequest(param, listener);
        // A new callback per load writes the revenue, as a float, to the current ad unit when
        // there is one.
        mShowRevenue = revenue -> {
            if (getAdUnit() != null) {
                getAdUnit().setShowRevenue((float) revenue);
            }
        };
        // Load results go to this call's param and listener, while open, close, show-failure and
        // click go to mParam and mListener.
        IronSource.setISDemandOnlyInterstitialListener(new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String id) {
                if (instanceId.equals(id)) {
                    // The revenue callback is registered only once the ad is ready, so a failed
                    // load leaves nothing registered.
                    IronSourceProvider.addShowRevenueCallback(id, mShowRevenue);
                    isLoaded = true;
                    callbackInterstitialLoad(param, listener);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String id, IronSourceError error) {
                if (instanceId.equals(id)) {
                    isLoaded = false;
                    // When the error is missing, the code is Integer.MIN_VALUE and the message is
                    // empty.
                    callbackRequestFail(param, listener, error != null ? error.getErrorCode() : Integer.MIN_VALUE,
                            error != null ? IronSourceUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
                }
            }

            @Override
            public void onInterstitialAdOpened(String id) {
                if (instanceId.equals(id)) {
                    callbackInterstitialShow(mParam, mListener);
                }
            }

            @Override
            public void onInterstitialAdClosed(String id) {
                if (instanceId.equals(id)) {
                    callbackInterstitialClose(mParam, mListener);
                }
            }

            @Override
            public void onInterstitialAdShowFailed(String id, IronSourceError error) {
                if (instanceId.equals(id)) {
                    // When a show failure has no error, 50010 is reported with an empty message.
                    callbackRenderFail(mParam, mListener, error != null ? error.getErrorCode() : 50010,
                            error != null ? IronSourceUtil.handleErrorMessage(error.getErrorCode(), error.getErrorMessage()) : "");
                }
            }

            @Override
            public void onInterstitialAdClicked(String id) {
                if (instanceId.equals(id)) {
                    callbackInterstitialClick(mParam, mListener);
                }
            }
        });
        // The load starts only after the listener is set, so an early answer cannot be missed.
        IronSource.loadISDemandOnlyInterstitial((Activity) context, instanceId);
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When checkShowLimit returns true, show returns false and IronSource is not called.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        IronSource.showISDemandOnlyInterstitial(mInstanceId);
        // Cleared as soon as the show is asked for, so the same ad is not reported as loaded
        // again. A failed show arrives through onInterstitialAdShowFailed.
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // An ad that IronSource no longer reports as ready reads as not loaded even while the flag
        // is set.
        return isLoaded && IronSource.isISDemandOnlyInterstitialReady(mInstanceId);
    }

    @Override
    protected void destroyAd() {
        isLoaded = false;
        // Removes this helper's callback for the last instance id.
        IronSourceProvider.removeShowRevenueCallback(mInstanceId, mShowRevenue);
    }
}
