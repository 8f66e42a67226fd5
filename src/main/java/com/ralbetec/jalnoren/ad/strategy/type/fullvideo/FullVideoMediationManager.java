/*
 * Each loadAd builds a new FullVideoListener and passes it, with the param, to JalnoRenAd. A
 * finished load reaches the LoadListener with no native beans, and a failed request reaches it as
 * an error. show asks JalnoRenAd for the listener of the param and attaches the caller's
 * FullVideoAdEventListener. From then on, show, cache, click, skip, close and render-failure
 * events reach the caller. Events before that are dropped. close does nothing, while isLoaded and
 * destroy forward to JalnoRenAd.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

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
 * FullVideo mediation (see RewardVideoMediationManager): loads each unit through JalnoRenAd and routes
 * the network's events to the load listener while loading and to the event listener of the show.
 */
public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {

    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.FullVideo adParam) {
        // Asks with the base's application context, not a caller's context.
        return JalnoRenAd.getInstance().isFullVideoLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        // The base load step runs first; the JalnoRenAd request below starts only after it
        // returns.
        super.loadAd(context, adParam, loadListener);
        IAdListener.FullVideoListener listener = new IAdListener.FullVideoListener() {
            // Null until a show attaches one. Video-cached events that come before the show are
            // therefore dropped.
            private FullVideoAdEventListener mAdEventListener;

            @Override
            public void onLoad(AdProviderType adProviderType) {
                if (loadListener != null) {
                    // The video load callback carries no ad info, so the load listener gets null
                    // instead of a native bean list; it should handle a null list.
                    loadListener.onLoad(adParam, null);
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                // The cast requires a FullVideoAdEventListener; any other type throws
                // ClassCastException when attached.
                mAdEventListener = (FullVideoAdEventListener) listener;
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    // Forwards the cache event only once a show has attached a listener.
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
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    // Skip is a FullVideo-only event, forwarded like close to the attached
                    // listener.
                    mAdEventListener.onSkip(bAdInfo);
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
                    // A failed request is reported under "501" with the network code as text. For
                    // example, code 3 with "no ad" becomes getErrorCode("501", "3", "no ad").
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    // Render failures go to the show's event listener under "312", not to the load
                    // listener.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }
        };
        // The cast expects an AdParam.FullVideo; another subtype throws ClassCastException after
        // the base load step has run.
        JalnoRenAd.getInstance().loadFullVideo(context, (AdParam.FullVideo) adParam, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.FullVideo adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.FullVideoListener listener = JalnoRenAd.getInstance().getFullVideoListener(adParam);
        // Attaching needs both to be non-null; otherwise any earlier event listener stays
        // attached.
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        // Unlike the banner types, the native bean is not passed on; the video call takes only the
        // activity, param and event listener.
        return JalnoRenAd.getInstance().showFullVideo(activity, adParam, adEventListener);
    }

    @Override
    protected void close(Context context, AdParam.FullVideo adParam) {
        // A full-screen video closes itself; the SDK has no close for it.
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo adParam) {
        // Releasing the video goes through JalnoRenAd, even though close has nothing to do.
        JalnoRenAd.getInstance().destroyFullVideo(context, adParam);
    }

    public boolean show(Activity activity, FullVideoAdEventListener adEventListener) {
        // Typed entry that accepts only a FullVideoAdEventListener, as the attach cast requires,
        // and forwards to the base show.
        return super.show(activity, adEventListener);
    }
}
