/*
 * The splash version of BaseAdLoadManager, with a SplashMediationManager doing the network work.
 * loadAd wraps the caller's SplashLoadListener so that a result or failure reaches it only when
 * its finish() returns true, which happens once at most. If the facade's deadline passes first,
 * sendRequestTimeoutAgent tells the mediation manager not to return the pending result and marks
 * the load failed. show puts the container on the placement's stored AdParam.Splash before
 * showing.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import java.util.List;

/** Loads and shows the Splash ads of one (placement, scene). */
public class SplashAdLoadLoadManager extends BaseAdLoadManager {

    private SplashAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static SplashAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The factory lambda captures this call's context; the base getInstance decides whether it
        // runs.
        return getInstance(SplashAdLoadLoadManager.class, placementId, scene, () -> new SplashAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new SplashMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Splash param, SplashLoadListener listener, boolean preload) {
        load(context, adPlacement, param, new LoadListener() {
            @Override
            public void onLoad(AdParam.Base loadParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeList) {
                // finish() also cancels the pending timeout; if the timeout already fired, it
                // returns false and this late result is dropped.
                if (listener.finish()) {
                    listener.onLoad(loadParam, adUnit, adNativeList);
                }
            }

            @Override
            public void onFail(AdError adError) {
                // A failure is dropped in the same way once the timeout or an earlier result has
                // claimed finish().
                if (listener.finish()) {
                    listener.onFail(adError);
                }
            }

            @Override
            public void onAutoRefreshLoad() {
                // Auto-refresh notices bypass finish(), so they still arrive after a timeout or a
                // result.
                listener.onAutoRefreshLoad();
            }
        }, preload);
    }

    /** The facade gave up waiting: the running load's result is no longer wanted. */
    public void sendRequestTimeoutAgent(String reason) {
        LogUtil.iP(mPlacementId, TAG, () -> "splash load timeout: " + reason);
        // Skipped when no mediation manager exists.
        if (mMediationManager != null) {
            mMediationManager.notifyCancelReturnResult();
        }
        // Marks the load failed without an AdError.
        setLoadFail(null);
    }

    public boolean show(Activity activity, ViewGroup container, SplashAdEventListener listener) {
        AdParam.Base param = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        // If the stored param is missing or is not a Splash, no container is set and the show
        // still goes ahead.
        if (param instanceof AdParam.Splash) {
            ((AdParam.Splash) param).setContainer(container);
        }
        return showAd(activity, listener, null);
    }
}
