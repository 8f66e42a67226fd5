/*
 * Public banner API. load(Context) stores the context and asks the shared BannerAdLoadLoadManager
 * to fetch an ad, relaying results to BBannerListener on the UI thread. show() moves to the main
 * thread, checks show limits, and hands the manager an event listener that reports impressions,
 * render failures, clicks and closes, and records tracking. mShowHasCallback and isLoadForRefresh
 * decide when post-show handling runs. The tracking info captured on show is reused for click and
 * close events. Call setListener and load before show.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * API封装层BBanner
 */
public class BBanner extends BBaseAd<BannerAdLoadLoadManager, AdParam.Banner> implements IBaseAd {

    /**
     * Every callback is guarded by a null check, but load refuses to start without a listener.
     */
    private BBannerListener mListener;

    //广告数据跟踪类
    private AdTrackInfo mAdTrackingInfo = null;

    //轮播判断
    private boolean isLoadForRefresh = false;

    /**
     * 加载Banner广告
     */
    private void load(final boolean isCache) {
        // isCache is false for the public load and true for the preload issued after a close. The
        // previous stat failure reason is cleared so a new request starts clean.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", isCache, this);
        // The context, placement, parameters and listener must all be present. Otherwise error 401
        // is posted to the UI thread, which reaches only a listener that exists by then.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null
                || mParam == null
                || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + "," + BBanner.this);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }
        // The manager may call back on any thread, so each listener notification is posted to the
        // UI thread.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onLoad(final AdParam.Base adParam, final AdPlacement.AdUnit adUnit, List<AdNativeBean> list) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo bAdInfo = new BAdInfo(adUnit);
                            // The preload flag lets the app tell a preloaded result from an
                            // explicit load.
                            bAdInfo.setPreLoad(isCache);
                            mListener.onLoad(bAdInfo);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {
                // Marks the next onShow as coming from an automatic refresh, so post-show handling
                // runs again.
                isLoadForRefresh = true;
                LogUtil.i(() -> "BBanner onAutoRefreshLoad");
            }

            @Override
            public void onFail(final AdError error) {
                // The failure is recorded on the manager and in the stat reason before the app is
                // told.
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(error);
                }
                failToAppStatReason(error);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(error);
                        }
                    }
                });

            }
        };

        // If the manager is missing, this branch only logs and the listener hears nothing.
        if (mAdLoadManager != null && mContextSoftReference != null) {
            // Resetting this before each load lets the first onShow for the new ad run post-show
            // handling.
            setShowHasCallback(false);
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, isCache);
        } else {
            LogUtil.e(() -> "BBanner loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    @Override
    protected BannerAdLoadLoadManager getAdLoadManager(Context context, String placementId, String appId) {
        // The manager is shared per context, placement id and app id.
        return BannerAdLoadLoadManager.getInstance(context, placementId, appId);
    }

    public void setListener(BBannerListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + BBanner.this);
        mListener = listener;
    }


    public void load(Context context) {
        setContext(context);
        load(false);
    }


    /**
     * 显示广告
     *
     * @param activity  添加Banner广告view在哪个界面上
     * @param container 放置广告view的容器
     */
    public boolean show(final Activity activity, final ViewGroup container) {
        // showInMainThread is run on the main thread and its boolean result is returned to the
        // caller.
        return swichToMainThread(() -> showInMainThread(activity, container));
    }

    private boolean showInMainThread(Activity activity, ViewGroup container) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        boolean showResult = false;
        // If a show limit is hit, this returns false without ever reaching the manager.
        if (!checkMeetShowLimit(activity, container, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }
        // The container is stored on the parameters before the manager renders into it.
        mParam.setContainer(container);

        BannerAdEventListener adListener = new BannerAdEventListener() {

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);
                }
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                AdPlacement.AdUnit adUnit = null;
                if (adInfo != null) {
                    adUnit = adInfo.getAdUnit();
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");

                LogUtil.i(()->"BBanner onShow");

                // Example: after a load, the first onShow sees mShowHasCallback false, runs
                // handleAfterShow and sets it true, so a repeat onShow skips it. After an
                // auto-refresh, isLoadForRefresh lets one more onShow through and is then cleared.
                if (!mShowHasCallback || isLoadForRefresh) {
                    mShowHasCallback = true;
                    isLoadForRefresh = false;
                    handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                }
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError error) {
                // A render failure ends the showing state and flags the error as a render error
                // before the listener sees it.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(error);
                }
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // Post-failure handling runs only when tracking info could be built from adInfo.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                // The click is recorded with the tracking info saved by the last onShow.
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // A manual close records the same two tracking events as close(Context, true).
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }
                // When preload-next is set, a cache load starts 500 ms after the close, and its
                // onLoad reports preLoad as true.
                if (mParam != null && mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }
        };

        // mShowing becomes true only when the manager accepts the show. A refusal reports render
        // error 313, and a missing manager reports render error 316.
        if (mAdLoadManager != null) {
            showResult = mAdLoadManager.show(activity, container, adListener);
            if (showResult) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    AdError error = ErrorCode.getErrorCode("313");
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }
        } else {
            if (mListener != null) {
                AdError error = ErrorCode.getErrorCode("316");
                if (error != null) {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }
        // Every false result, from either failure branch above, logs an impression failure.
        if (!showResult) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return showResult;
    }


    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BBanner.this);
        // The base close runs first. If the manager is missing, the close stops after logging.
        super.close(context);

        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }

        mAdLoadManager.close(context);
    }

    public void close(Context context, boolean isManualClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BBanner.this + ",isManualClose:" + isManualClose);
        // A manual close records its tracking events before the normal close runs.
        if (isManualClose) {
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
        }
        close(context);
    }
}
