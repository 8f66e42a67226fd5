/*
 * FloatingBanner entry point for one placement and scene. getInstance gives the base a builder for
 * this type, and loadAd hands a FloatingBanner param to the base load. show asks the base to show
 * with the caller's event listener and no native bean, and returns its result.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** Loads and shows the FloatingBanner ads of one (placement, scene). */
public class FloatingBannerAdLoadLoadManager extends BaseAdLoadManager {

    private FloatingBannerAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static FloatingBannerAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The lambda captures the context, placement id and scene so that the base getInstance can
        // build this manager type from them.
        return getInstance(FloatingBannerAdLoadLoadManager.class, placementId, scene, () -> new FloatingBannerAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new FloatingBannerMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.FloatingBanner param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, FloatingBannerAdEventListener listener) {
        // Unlike Banner, no container is set on the param before showing; the base show gets only
        // the activity and listener.
        return showAd(activity, listener, null);
    }
}
