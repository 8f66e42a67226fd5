/*
 * The reward-video version of BaseAdLoadManager. Instances come from getInstance, keyed by class,
 * placement and scene. The base class drives loading through the RewardVideoMediationManager
 * created here. show passes a null ad bean to the base.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** Loads and shows the RewardVideo ads of one (placement, scene). */
public class RewardVideoAdLoadLoadManager extends BaseAdLoadManager {

    /**
     * Private, so instances can be obtained only through getInstance.
     */
    private RewardVideoAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static RewardVideoAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        // The factory lambda captures this call's context; whether it runs, or an existing
        // instance is returned, is decided by the base getInstance.
        return getInstance(RewardVideoAdLoadLoadManager.class, placementId, scene, () -> new RewardVideoAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new RewardVideoMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.RewardVideo param, LoadListener listener, boolean preload) {
        // Hands the caller's listener to the base unchanged, unlike the splash manager, which
        // wraps its listener behind a finish() check.
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, RewardVideoAdEventListener listener) {
        return showAd(activity, listener, null);
    }
}
