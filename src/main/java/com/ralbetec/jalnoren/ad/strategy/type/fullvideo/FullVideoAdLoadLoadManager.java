/*
 * FullVideo entry point for one placement and scene. getInstance gives the base a builder for this
 * type, and loadAd hands a FullVideo param to the base load. show asks the base to show with the
 * caller's event listener and no native bean, and returns its result.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** Loads and shows the FullVideo ads of one (placement, scene). */
public class FullVideoAdLoadLoadManager extends BaseAdLoadManager {

    private FullVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static FullVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The lambda captures the context, placement id and scene so that the base getInstance can
        // build this manager type from them.
        return getInstance(FullVideoAdLoadLoadManager.class, placementId, scene, () -> new FullVideoAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new FullVideoMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.FullVideo param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, FullVideoAdEventListener listener) {
        // The null native bean matches the mediation show, which does not pass a bean on for
        // videos anyway.
        return showAd(activity, listener, null);
    }
}
