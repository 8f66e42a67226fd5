/*
 * Banner entry point for one placement and scene. getInstance gives the base a builder for this
 * type. loadAd hands a Banner param to the base load. show puts the target container on the
 * placement's current param, then has the base show the ad with no native bean.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/** Loads and shows the Banner ads of one (placement, scene). */
public class BannerAdLoadLoadManager extends BaseAdLoadManager {

    private BannerAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static BannerAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The lambda captures the context, placement id and scene so that the base getInstance can
        // build this manager type from them.
        return getInstance(BannerAdLoadLoadManager.class, placementId, scene, () -> new BannerAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new BannerMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Banner param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, ViewGroup container, BannerAdEventListener listener) {
        // The container reaches the ad through the shared param looked up by placement and scene,
        // not as a show argument. If that param is missing or is not a Banner (instanceof is false
        // for null), the container stays unset and the show still goes ahead.
        AdParam.Base param = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        if (param instanceof AdParam.Banner) {
            ((AdParam.Banner) param).setContainer(container);
        }
        return showAd(activity, listener, null);
    }
}
