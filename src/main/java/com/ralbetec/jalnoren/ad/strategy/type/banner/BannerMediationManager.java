/*
 * Each loadAd builds a new BannerListener and passes it, with the param, to JalnoRenAd. Load
 * success and request failure go to the LoadListener given for that load. show asks JalnoRenAd for
 * the BannerListener of the param and attaches the caller's BannerAdEventListener to it. After
 * that, show, click, close and render-failure events reach the caller. Events that arrive before a
 * listener is attached are dropped. isLoaded, close and destroy forward to the matching JalnoRenAd
 * Banner calls.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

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
 * Banner mediation (see RewardVideoMediationManager): loads each unit through JalnoRenAd and routes
 * the network's events to the load listener while loading and to the event listener of the show.
 */
public class BannerMediationManager extends BaseMediationManager<AdParam.Banner> {

    public BannerMediationManager(Context context) {
        super(AdParam.Banner.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.Banner adParam) {
        // Asks with the base's application context, not a caller's context.
        return JalnoRenAd.getInstance().isBannerLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        // The base load step runs first; the JalnoRenAd request below starts only after it
        // returns.
        super.loadAd(context, adParam, loadListener);
        IAdListener.BannerListener listener = new IAdListener.BannerListener() {
            // Null until a show attaches one. It belongs to this load's listener, not to the
            // manager, so each load starts with no event listener.
            private BannerAdEventListener mAdEventListener;

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Reports success with this load's param and the native bean list taken from
                    // the network's ad info.
                    loadListener.onLoad(adParam, bAdInfo.getAdNativeBeanListForLoad());
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // The cast requires a BannerAdEventListener; any other type throws
                // ClassCastException here, at attach time.
                mAdEventListener = (BannerAdEventListener) listener;
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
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
                    // A failed request becomes a load failure under "501", with the network code
                    // as text. For example, code 20 with "no fill" becomes getErrorCode("501",
                    // "20", "no fill").
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    // Render failures go to the show's event listener, not the load listener,
                    // under "312" with the network code and message.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }
        };
        // The cast expects an AdParam.Banner; another subtype throws ClassCastException after the
        // base load step has already run.
        JalnoRenAd.getInstance().loadBanner(context, (AdParam.Banner) adParam, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Banner adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.BannerListener listener = JalnoRenAd.getInstance().getBannerListener(adParam);
        // Attaching needs both to be non-null. Otherwise the listener keeps any event listener it
        // already had, and the show below still runs.
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        return JalnoRenAd.getInstance().showBanner(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    protected void close(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().closeBanner(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().destroyBanner(context, adParam);
    }

    public boolean show(Activity activity, BannerAdEventListener adEventListener) {
        // Typed entry that accepts only a BannerAdEventListener, the type the setAdEventListener
        // cast needs, and forwards to the base show.
        return super.show(activity, adEventListener);
    }
}
