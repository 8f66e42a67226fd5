/*
 * Shared banner behaviour. load stores the request's param and listener and resets a failure flag
 * that is claimed once per load. show keeps the container in a soft reference and hands off to the
 * subclass's show. postShowTimeout arms a main-thread timer; if the flag is still unset when it
 * fires, the timer clears the container and reports a render failure. View removal is always
 * posted to the main thread through ThreadHelper, and destroyAd cancels the timer before clearing
 * views.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.lang.ref.SoftReference;

public abstract class BaseBannerHelper extends BaseHelper {

    /**
     * Set by the first runWhenShowOrRenderFailNotInvokedCallback call and cleared by load, so only
     * the first guarded callback per load runs.
     */
    protected volatile boolean mShowOrRenderFailInvokedCallback = false;

    protected IAdListener.BannerListener mListener;
    protected AdParam.Banner mParam;

    private Runnable mShowTimeoutRunnable;
    /**
     * Cleared after the container's views are removed; if the collector clears the referent
     * instead, removal does nothing.
     */
    protected SoftReference<ViewGroup> mBaseBannerContainerSoftReference;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    public void close(final Context context, final boolean close) {
        // Posted to the main thread because it touches views; the close callback is attempted only
        // when close is false and passes through the BaseHelper guard.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                if (!close) {
                    runWhenCloseNotInvokedCallback(() -> {
                        if (mParam != null) {
                            callbackBannerClose(mParam, mListener);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void destroyAd() {
        removeShowTimeoutRunnable();
        removeAllViews();
    }

    protected void postShowTimeout() {
        postShowTimeout(null);
    }

    protected void postShowTimeout(AdNativeBean adNativeBean) {
        // When the config disables this timeout, no render failure is reported by timer.
        if (JalnoRenAd.getInstance().getAdConfig().isDisableShowNativeTimeout()) {
            return;
        }
        // Cancels any earlier timer so only one is pending per helper.
        removeShowTimeoutRunnable();
        mShowTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Uses the shared flag, so the timeout reports nothing if a guarded callback
                // already ran for this load.
                runWhenShowOrRenderFailNotInvokedCallback(() -> {
                    LogUtil.iP(getPlacementId(), () -> "BaseBannerHelper ShowTimeout");
                    removeAllViews();
                    if (adNativeBean == null) {
                        callbackRenderFail(mParam, mListener, getShowError(mBaseBannerContainerSoftReference));
                    } else {
                        callbackRenderFail(mParam, mListener, getShowError(mBaseBannerContainerSoftReference), "", adNativeBean);
                    }
                });
            }
        };
        // mParam must already be set by load or show. The delay is the larger of the two timeouts,
        // e.g. showTimeout 8000 and timeOut 5000 give 8000 ms; a param that shows after loading
        // gets no timer.
        if (!mParam.isShowAfterLoaded()) {
            ThreadHelper.postUiThread(mShowTimeoutRunnable, mParam.getShowTimeout() > mParam.getTimeOut() ? mParam.getShowTimeout() : mParam.getTimeOut());
        }
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A live container is emptied and the reference dropped, so repeated calls do
                    // nothing.
                    if (mBaseBannerContainerSoftReference != null && mBaseBannerContainerSoftReference.get() != null) {
                        mBaseBannerContainerSoftReference.get().removeAllViews();
                        mBaseBannerContainerSoftReference = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void removeShowTimeoutRunnable() {
        if (mShowTimeoutRunnable != null) {
            ThreadHelper.removeUiThread(mShowTimeoutRunnable);
        }
    }

    protected void runWhenShowOrRenderFailNotInvokedCallback(Runnable runnable) {
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void load(Context context, AdParam.Banner mParam, IAdListener.BannerListener listener) {
        // mParam here is the parameter, which shadows the field; the field is assigned below.
        super.load(mParam);
        mShowOrRenderFailInvokedCallback = false;
        this.mParam = mParam;
        this.mListener = listener;
    }

    public abstract boolean show(Activity activity, ViewGroup viewGroup, AdNativeBean adNativeBean);

    /** Shows with the param of the show (the views of the facade that shows it). */
    public boolean show(Activity activity, AdParam.Banner param, ViewGroup viewGroup, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        startShow();
        // The show's param replaces the one from load, so later timeouts and callbacks use it.
        mParam = param;
        // The event listener is attached only when load supplied a listener.
        if (mListener != null && adEventListener != null) {
            mListener.setAdEventListener(adEventListener);
        }
        // Stored before the subclass show so the timeout and removeAllViews can clear this
        // container.
        mBaseBannerContainerSoftReference = new SoftReference<>(viewGroup);
        return show(activity, viewGroup, adNativeBean);
    }

    public IAdListener.BannerListener getListener() {
        return mListener;
    }
}
