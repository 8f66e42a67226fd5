/*
 * The video-patch version of BaseAdLoadManager, with a VideoPatchMediationManager doing the
 * network work. Instances come from getInstance, keyed by class, placement and scene. loadAd hands
 * the caller's listener to the base unchanged. show first puts the container on the placement's
 * stored AdParam.VideoPatch, because the mediation manager's show takes no container, and then
 * shows with a null ad bean.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/** Loads and shows the VideoPatch ads of one (placement, scene). */
public class VideoPatchAdLoadLoadManager extends BaseAdLoadManager {

    /**
     * Private, so instances can be obtained only through getInstance.
     */
    private VideoPatchAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static VideoPatchAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The factory lambda captures this call's context; the base getInstance decides whether it
        // runs.
        return getInstance(VideoPatchAdLoadLoadManager.class, placementId, scene, () -> new VideoPatchAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new VideoPatchMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.VideoPatch param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, ViewGroup container, VideoPatchAdEventListener listener) {
        // Looks up the param stored for this manager's placement and scene, the one the show is
        // expected to use.
        AdParam.Base param = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        // If the stored param is missing or is not a VideoPatch, no container is set and the show
        // still goes ahead.
        if (param instanceof AdParam.VideoPatch) {
            ((AdParam.VideoPatch) param).setContainer(container);
        }
        return showAd(activity, listener, null);
    }
}
