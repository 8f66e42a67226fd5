/*
 * Connects the mediation base class to JalnoRenAd's splash calls. loadAd starts a network load
 * with a listener object created for that one load. Later the show override fetches the listener
 * JalnoRenAd holds for the same AdParam.Splash, attaches the caller's event listener, and asks
 * JalnoRenAd to show. Load success and request failure go to the LoadListener from loadAd. Show,
 * time-over, skip, click, close and render-failure events go only to the listener attached at show
 * time, and are dropped until one is attached. No container is passed here, since the load manager
 * sets it on the AdParam.Splash beforehand.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * Splash mediation (see RewardVideoMediationManager): loads each unit through JalnoRenAd and routes
 * the network's events to the load listener while loading and to the event listener of the show.
 */
public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {

    public SplashMediationManager(Context context) {
        super(AdParam.Splash.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.Splash adParam) {
        // Checks with mApplicationContext from the base class rather than with a caller's context.
        return JalnoRenAd.getInstance().isSplashLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        IAdListener.SplashListener listener = new IAdListener.SplashListener() {
            // Stays null until a show attaches a listener; every display event that arrives
            // earlier is lost to the null checks below.
            private SplashAdEventListener mAdEventListener;

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Reports the adParam captured from this loadAd call, tying the result to its
                    // own request, together with the ad beans the network returned.
                    loadListener.onLoad(adParam, bAdInfo.getAdNativeBeanListForLoad());
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // The cast requires a SplashAdEventListener; any other BaseAdEventListener throws
                // ClassCastException.
                mAdEventListener = (SplashAdEventListener) listener;
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onTimeOver(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    // Time-over follows the same path as click and close: it is forwarded only
                    // when a listener is attached.
                    mAdEventListener.onTimeOver(bAdInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onFail(AdProviderType adProviderType, int code, String message) {
            }

            @Override
            public void onFailAll(int code, String message) {
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String message) {
                if (loadListener != null) {
                    // A request failure ends the load, so it goes to the load listener; the
                    // network's int code is passed as a string along with its message.
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    // Render failures come after loading, so they go to the show's event listener
                    // and are silently dropped if none is attached.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }
        };
        // The cast means adParam must be an AdParam.Splash; the listener built above goes to
        // JalnoRenAd together with this param.
        JalnoRenAd.getInstance().loadSplash(context, (AdParam.Splash) adParam, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Splash adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.SplashListener listener = JalnoRenAd.getInstance().getSplashListener(adParam);
        // The listener is attached only when both objects exist; with a null adEventListener, the
        // load's listener keeps any earlier attachment.
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        // Unlike native, no container is passed; it travels inside adParam.
        return JalnoRenAd.getInstance().showSplash(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    protected void close(Context context, AdParam.Splash adParam) {
        // Splash has a single close by param, with no per-bean overload.
        JalnoRenAd.getInstance().closeSplash(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.Splash adParam) {
        JalnoRenAd.getInstance().destroySplash(context, adParam);
    }

    public boolean show(Activity activity, SplashAdEventListener adEventListener) {
        // Narrows the parameter to SplashAdEventListener, so the cast in setAdEventListener
        // succeeds for calls made through here.
        return super.show(activity, adEventListener);
    }
}
