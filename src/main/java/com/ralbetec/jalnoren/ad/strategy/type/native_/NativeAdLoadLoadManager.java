package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;

/** Loads and shows the Native ads of one (placement, scene). */
public class NativeAdLoadLoadManager extends BaseAdLoadManager {

    private NativeAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static NativeAdLoadLoadManager getInstance(Context context, String placementId, String scene) {
        return getInstance(NativeAdLoadLoadManager.class, placementId, scene, () -> new NativeAdLoadLoadManager(context, placementId, scene));
    }

    @Override
    protected BaseMediationManager<?> createMediationManager(Context context) {
        return new NativeMediationManager(context);
    }

    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Native param, LoadListener listener, boolean preload) {
        load(context, adPlacement, param, listener, preload);
    }

    public boolean show(Activity activity, NativeAdEventListener listener, ViewGroup container, AdNativeBean adNativeBean) {
        NativeMediationManager mediationManager = (NativeMediationManager) mMediationManager;
        if (mediationManager != null) {
            mediationManager.setShowContainer(container);
        }
        return showAd(activity, listener, adNativeBean);
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mMediationManager != null) {
            mMediationManager.close(context, adNativeBean);
        }
    }
}
