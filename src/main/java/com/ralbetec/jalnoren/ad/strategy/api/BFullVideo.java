/*
 * Drives one full-screen video ad placement. load() stores the context and requests through the
 * placement's load manager, and show() later asks that manager to play the loaded video. Load
 * outcomes are posted to the UI thread and passed to the single registered BFullVideoListener.
 * Playback events (show, render failure, close, click, skip, video cached) are forwarded directly
 * and logged with CommonSDKUtil and AdTrackManager. setListener must come before load, because a
 * missing listener, context, placement or params turns load into a posted failure. A close can
 * schedule a delayed preload of the next video when the params request it.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.fullvideo.FullVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * 全屏视频广告
 */
public class BFullVideo extends BBaseAd<FullVideoAdLoadLoadManager, AdParam.FullVideo> implements IBaseAd {


    /**
     * The only receiver of callbacks. Every relay checks it for null when it fires, so replacing
     * or clearing it takes effect for events still pending.
     */
    private BFullVideoListener mListener;

    /**
     * 加载广告，后续调用show展示
     */
    public void load(Context context) {
        // The request reads the context back through mContextSoftReference. A public load is never
        // a preload; only the post-close reload passes true.
        setContext(context);
        load(false);
    }

    /**
     * preload is captured by the callbacks and written into each BAdInfo, so the listener can tell
     * a background refill from its own request.
     */
    private void load(final boolean preload) {
        // Clears the earlier failure reason so that failToAppStatReason records only this attempt.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preload, this);
        // If the soft reference has lost its context, or if the placement, params or listener is
        // missing, the request never starts and error "401" is posted instead.
        if (mContextSoftReference != null && mContextSoftReference.get() != null
                && mAdPlacement != null
                && mParam != null && mListener != null) {

            LoadListener listener = new LoadListener() {
                @Override
                public void onAutoRefreshLoad() {

                }

                @Override
                public void onLoad(final AdParam.Base param, final AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeanList) {

                    // onLoad is posted to the UI thread whatever thread the manager uses.
                    // mListener is read inside the runnable, so it sees the listener current at
                    // delivery.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                BAdInfo bAdInfo = new BAdInfo(adUnit);
                                bAdInfo.setPreLoad(preload);
                                mListener.onLoad(bAdInfo);
                            }
                        }
                    });
                }

                @Override
                public void onFail(final AdError adError) {
                    // The manager records the failure first; the app hears of it later, once the
                    // posted runnable runs.
                    if (mAdLoadManager != null) {
                        mAdLoadManager.setLoadFail(adError);
                    }
                    failToAppStatReason(adError);
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onFail(adError);
                            }
                        }
                    });
                }
            };

            if (mAdLoadManager != null && mContextSoftReference != null) {
                // Here the show-callback flag is reset when a load starts, not when show runs, so
                // one load covers the next display's post-show gate.
                setShowHasCallback(false);
                mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, listener, preload);
            } else {
                // A missing manager only logs an error. The listener gets neither onLoad nor
                // onFail for this request.
                LogUtil.e(() -> "BFullVideo loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
            }
        } else {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BFullVideo.this);
            // The precondition failure is posted rather than sent directly, so it always arrives
            // after load() returns.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
        }
    }

    /**
     * 设置监听
     */
    public void setListener(BFullVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BFullVideo.this);
        mListener = listener;
    }

    @Override
    protected FullVideoAdLoadLoadManager getAdLoadManager(Context context, String placementId, String appKey) {
        return FullVideoAdLoadLoadManager.getInstance(context, placementId, appKey);
    }

    public boolean show(final Activity activity) {

        // showInMainThread is wrapped in an IOptListener for swichToMainThread, and its boolean
        // becomes show's return value.
        return swichToMainThread(new IOptListener() {
            @Override
            public boolean optObject() {
                return showInMainThread(activity);
            }
        });
    }

    private boolean showInMainThread(final Activity activity) {

        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", BFullVideo.this);
        // The listener goes into the limit check. If the limit is not met, this method itself only
        // logs the failure and returns false.
        final boolean meetShowLimit = checkMeetShowLimit(activity, mListener);
        boolean result = false;
        if (!meetShowLimit) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFullVideo.this);
            return result;
        }
        // A fresh listener per show keeps its tracking field tied to one playback: it is set by
        // onShow or onRenderFail and reused by close and click.
        final FullVideoAdEventListener listener = new FullVideoAdEventListener() {

            // Stays null until onShow or onRenderFail. Events that arrive earlier are logged and
            // queued with null.
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(final BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }

                // Tracking info is computed on the first onShow only, so repeated onShow calls
                // share one instance.
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                final AdTrackInfo adTrackInfo = mAdTrackingInfo;
                final AdPlacement.AdUnit adUnit = bAdInfo != null ? bAdInfo.getAdUnit() : null;

                CommonSDKUtil.apiLog(adTrackInfo, "impression", "success", "");
                // Post-show handling is routed through runShowWhenHasNotCallback; its flag was
                // reset by setShowHasCallback(false) in load.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError adError) {
                // The video failed to render, so mShowing is cleared again after show had set it
                // when the manager accepted.
                mShowing = false;
                if (adError != null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }
                // A render failure always recomputes the tracking info and replaces any value
                // onShow stored.
                mAdTrackingInfo = getAdTrackInfo(bAdInfo);

                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", adError != null ? adError.toString() : "");
                // Without tracking info the failure is still logged and reported, but
                // handleAfterShowFail does not run.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");

                // Only a manual close queues codes 14 and 106; other closes produce just the log
                // line.
                if (bAdInfo.isManualClose()) {
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }

                //关闭后延迟预加载下一个广告
                if (mParam != null && mParam.isPreLoadNext()) {
                    // After 500 ms load(true) runs with the stored context, params and listener,
                    // and its onLoad carries preload true.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onClick(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                // The click details are filled into the tracking info before it is queued under
                // code 6.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, bAdInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            // Skip and video-cached events are only forwarded to the listener; they are neither
            // logged nor tracked here.
            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onVideoCached(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onVideoCached(bAdInfo);
                }
            }
        };

        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity, listener);
            // mShowing becomes true only when the manager accepts the show. A refusal reaches the
            // listener as error "313", marked as a render error.
            if (result) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    AdError adError = ErrorCode.getErrorCode("313");
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            // With no manager the listener receives error "316", marked as a render error.
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode("316");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }
        // A single impression-failure log covers both the refused and the missing-manager cases.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BFullVideo.this);
        }
        return result;
    }

}
