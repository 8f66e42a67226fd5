/*
 * Connects the shared mediation base class to the JalnoRenAd singleton for rewarded video. loadAd
 * builds a new anonymous RewardVideoListener for each load and passes it to loadRewardVideo. Load
 * success and request failure go to the LoadListener captured in that closure. Playback events are
 * dropped until show() gets the listener JalnoRenAd holds for the same param and injects the event
 * listener into it. So a show must follow a load before events reach anyone, and isLoaded, close
 * and destroy delegate to JalnoRenAd using that same AdParam.RewardVideo.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * Reward-video mediation: loads through JalnoRenAd and routes its SDK callbacks to the load
 * listener during loading and to the event listener that show() attaches later.
 */
public class RewardVideoMediationManager extends BaseMediationManager<AdParam.RewardVideo> {

    /**
     * Binds the base class to the reward-video parameter type that the typed overrides below
     * receive.
     */
    public RewardVideoMediationManager(Context context) {
        super(AdParam.RewardVideo.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.RewardVideo adParam) {
        // Uses the stored application context rather than an Activity, so the check works without
        // a live screen.
        return JalnoRenAd.getInstance().isRewardVideoLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        // The base class sees the request before the SDK load is started.
        super.loadAd(context, adParam, loadListener);
        IAdListener.RewardVideoListener listener = new IAdListener.RewardVideoListener() {
            // Stays null until show() injects it through setAdEventListener; every playback
            // callback checks it, so events arriving before show are discarded.
            private RewardVideoAdEventListener mAdEventListener;

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // With no load listener nobody waits for the result, so the ad list is not even
                // read.
                if (loadListener == null) {
                    return;
                }
                // The loaded beans are reported together with the original param so the caller can
                // match the result to its request.
                List<AdNativeBean> adNativeBeanList = bAdInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(adParam, adNativeBeanList);
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // The cast requires show() to pass a RewardVideoAdEventListener; any other
                // BaseAdEventListener type throws ClassCastException here.
                mAdEventListener = (RewardVideoAdEventListener) listener;
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            // Provider failures are not forwarded; the load listener learns of failure only
            // through onRequestFail.
            @Override
            public void onFail(AdProviderType adProviderType, int code, String message) {
            }

            @Override
            public void onFailAll(int code, String message) {
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoCached(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onReward(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onReward(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoComplete(bAdInfo);
                }
            }

            // A request start has no counterpart on either listener.
            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String message) {
                if (loadListener != null) {
                    // Load failures are grouped under the fixed code "501", with the SDK's int
                    // code passed as text, so SDK code 1002 arrives as "1002".
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int adProviderErrorCode, String message) {
                if (mAdEventListener != null) {
                    // Render failures happen while showing, so they go to the event listener under
                    // "312" rather than to the load listener.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(adProviderErrorCode), message));
                }
            }

            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(bAdInfo);
                }
            }
        };
        // The cast assumes the caller passed a RewardVideo param, which the base-typed signature
        // does not enforce.
        JalnoRenAd.getInstance().loadRewardVideo(context, (AdParam.RewardVideo) adParam, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.RewardVideo adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // If no listener is held for this param, or no event listener was given, showing still
        // proceeds but playback events are not forwarded.
        IAdListener.RewardVideoListener rewardVideoListener = JalnoRenAd.getInstance().getRewardVideoListener(adParam);
        if (rewardVideoListener != null && adEventListener != null) {
            rewardVideoListener.setAdEventListener(adEventListener);
        }
        return JalnoRenAd.getInstance().showRewardVideo(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    protected void close(Context context, AdParam.RewardVideo adParam) {
        JalnoRenAd.getInstance().closeRewardVideo(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.RewardVideo adParam) {
        JalnoRenAd.getInstance().destroyRewardVideo(context, adParam);
    }

    /**
     * The typed overload limits callers to a RewardVideoAdEventListener, matching the cast in
     * setAdEventListener.
     */
    public boolean show(Activity activity, RewardVideoAdEventListener adEventListener) {
        return super.show(activity, adEventListener);
    }
}
