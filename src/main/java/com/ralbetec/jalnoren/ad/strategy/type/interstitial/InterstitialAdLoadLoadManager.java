/*
 * Interstitial entry point for one placement and scene. getInstance gives the base a builder for
 * this type, and loadAd hands an Interstitial param to the base load. show asks the base to show
 * with the caller's event listener and no native bean, and returns its result.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** Loads and shows the Interstitial ads of one (placement, scene). */
public class InterstitialAdLoadLoadManager extends BaseAdLoadManager {

    private InterstitialAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static InterstitialAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The lambda captures the context, placement id and scene so that the base getInstance can
        // build this manager type from them.
        return getInstance(InterstitialAdLoadLoadManager.class, placementId, scene, () -> new InterstitialAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new InterstitialMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Interstitial param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, InterstitialAdEventListener listener) {
        // No container or native bean is supplied, so whatever the base does with a bean sees null
        // here.
        return showAd(activity, listener, null);
    }
}
