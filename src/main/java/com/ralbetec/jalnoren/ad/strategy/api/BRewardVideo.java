/*
 * Loads and shows rewarded video ads on top of a base ad class. It hands both the load work and
 * the show work to a load manager and forwards the results to one app listener. load checks that
 * the context, placement, param and listener are all set, then gives the manager a LoadListener;
 * its results are reposted to the UI thread before they reach mListener. show switches to the main
 * thread and checks the show limits. It then passes an event listener whose own state for that
 * show (tracking info, reward flag, show time) drives the tracking records and the skip-close
 * timing. If preload-next is enabled, closing the ad starts a preload after a short delay.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频广告
 */
public class BRewardVideo extends
        BBaseAd<RewardVideoAdLoadLoadManager, AdParam.RewardVideo>
        implements IBaseAd
{

    /**
     * The only receiver of load, show and reward callbacks. Each callback site reads it again and
     * skips the call when it is null, so it can be replaced or cleared while a request is in
     * flight.
     */
    private BRewardVideoListener mListener;

    @Override
    protected RewardVideoAdLoadLoadManager getAdLoadManager(Context context,
            String processKey, String threadName)
    {
        // Supplies the load manager that the base class keeps in mAdLoadManager; it is obtained
        // through getInstance with the process key and thread name, not built here.
        return RewardVideoAdLoadLoadManager.getInstance(context, processKey,
                threadName);
    }

    /**
     * 加载广告
     */
    public void load(Context context)
    {
        // The context must be stored before loading, because load rejects a missing or already
        // cleared context reference.
        setContext(context);
        // false marks a request made by the app; only the reload after a close passes true, and
        // the flag ends up in BAdInfo.setPreLoad.
        load(false);
    }

    /**
     * 设置广告监听器
     *
     * @param l 广告监听器
     */
    public BRewardVideoListener getListener()
    {
        return mListener;
    }

    public void setListener(BRewardVideoListener l)
    {
        // Logs both the listener and this ad object, so a replaced listener can be matched to the
        // ad it belongs to.
        LogUtil.iP(mPlacementId, "SDK",
                () -> "setListener " + (l != null ? l.toString() : "") + ","
                        + BRewardVideo.this.toString());
        mListener = l;
    }

    /**
     * 展示广告（以Activity形式）
     *
     * @param activity 用来打开广告的Activity
     * @return 是否展示成功
     */
    public boolean show(Activity activity)
    {
        // 广告显示转至主线程中执行
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private void load(final boolean preload)
    {
        // 重置
        cleanAppStatFailReason();
        // The preload flag is logged with the start, so requests from the app and preloads after a
        // close can be told apart.
        CommonSDKUtil.apiLog(mPlacementId,
                AdFormat.getFormatName(mAdPlacement), "request", "start",
                preload, BRewardVideo.this);

        // All five prerequisites are required. A missing listener alone is enough to abort, and
        // then the posted 401 failure is delivered only if a listener has been set by the time the
        // runnable runs.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null)
        {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:"
                    + mAdPlacement + ",param:" + mParam + ",mListener:"
                    + mListener + "," + BRewardVideo.this.toString());
            // The failure is reported asynchronously on the UI thread; load itself returns
            // nothing, so callers learn of it only through onFail.
            ThreadHelper.postUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mListener != null)
                    {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }
        // Adapts the manager's results for the app: each result is reposted to the UI thread and
        // checks mListener again when it runs.
        LoadListener loadListener = new LoadListener()
        {
            @Override
            public void onLoad(AdParam.Base param, AdUnit adUnit,
                    List<AdNativeBean> adNativeList)
            {
                ThreadHelper.postUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mListener != null)
                        {
                            // The listener gets its own list copy; a null list from the manager
                            // becomes an empty list instead of being passed on as null.
                            List<AdNativeBean> list = new ArrayList<AdNativeBean>();
                            if (adNativeList != null)
                            {
                                list.addAll(adNativeList);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, list);
                            adInfo.setPreLoad(preload);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }

            // Auto-refresh loads are ignored for this ad type.
            @Override
            public void onAutoRefreshLoad()
            {

            }

            @Override
            public void onFail(AdError adError)
            {
                if (mAdLoadManager != null)
                {
                    // The manager records the failure first, then the app-stat reason is stored,
                    // and only after both is the listener notified through the UI thread.
                    mAdLoadManager.setLoadFail(adError);
                }

                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mListener != null)
                        {
                            mListener.onFail(adError);
                        }
                    }
                });
            }
        };
        // When no manager exists the request only logs, and no onLoad or onFail callback ever
        // fires.
        if (mAdLoadManager != null)
        {
            // 加载广告
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement,
                    mParam, loadListener, preload);
        }
        else
        {
            LogUtil.e(() -> "BRewardVideo loadAd mAdLoadManager:"
                    + mAdLoadManager + ",mContextSoftReference:"
                    + mContextSoftReference);
        }
    }

    private boolean showInMainThread(Activity activity)
    {
        CommonSDKUtil.apiLog(mPlacementId,
                AdFormat.getFormatName(mAdPlacement), "impression", "start",
                BRewardVideo.this);
        // When the show limit is not met, the method returns false before any event listener is
        // built or the manager is asked to show.
        if (!checkMeetShowLimit(activity, mListener))
        {
            CommonSDKUtil.apiLog(mPlacementId,
                    AdFormat.getFormatName(mAdPlacement), "impression", "fail",
                    BRewardVideo.this);
            return false;
        }
        // 广告事件回调
        RewardVideoAdEventListener listener = new RewardVideoAdEventListener()
        {
            // 激励视频广告跟踪信息
            AdTrackInfo mAdTrackingInfo = null;
            // 是否获得过奖励
            boolean hasReward = false;
            // 显示时间
            long showTime;

            @Override
            public void onShow(final BAdInfo bAdInfo)
            {
                if (mListener != null)
                {
                    mListener.onShow(bAdInfo);
                }
                // The reward flag is reset on every show, and the first tracking info is kept.
                // showTime is recorded here for the close-time calculation in onClose.
                hasReward = false;
                if (mAdTrackingInfo == null)
                {
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                showTime = System.currentTimeMillis();
                final AdUnit adUnit = bAdInfo != null ? bAdInfo.getAdUnit()
                        : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success",
                        "");
                // handleAfterShow goes through runShowWhenHasNotCallback, which works with the
                // flag that setShowHasCallback(false) resets just before the manager is asked to
                // show.
                runShowWhenHasNotCallback(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo,
                                MaterialHelper.getMaterialInfoBean(bAdInfo));
                    }
                });
            }

            @Override
            public void onClick(BAdInfo adInfo)
            {
                if (mListener != null)
                {
                    mListener.onClick(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                // Click details are filled into the shared tracking info before it is queued as
                // record 6.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo,
                        adInfo);

                // 点击
                AdTrackManager
                        .getInstance(JalnoRenAd.getInstance().getContext())
                        .addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onSkip(BAdInfo adInfo)
            {
                if (mListener != null)
                {
                    mListener.onSkip(adInfo);
                }
                // 跳过
                AdTrackManager
                        .getInstance(JalnoRenAd.getInstance().getContext())
                        .addAdTrackInfo(14, mAdTrackingInfo);
                // 跳过2
                AdTrackManager
                        .getInstance(JalnoRenAd.getInstance().getContext())
                        .addAdTrackInfo(106, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo bAdInfo)
            {
                // mShowing is cleared first so that the delayed preload below, which checks
                // isShowing, is not blocked by this ad.
                mShowing = false;
                if (mListener != null)
                {
                    mListener.onClose(bAdInfo);
                }

                // 计算跳过时间 rewardVideoSkipCloseCount rewardVideoSkipCloseTime
                // 仅限指定广告平台，且未获得奖励时才统计
                if (rewardExperienceAnalyseLimitAdProviderType(bAdInfo))
                {
                    // Either onReward or onVideoComplete sets hasReward, so any rewarded or
                    // completed view is left out of the skip-close timing.
                    if (!hasReward)
                    {
                        long closeTime = System.currentTimeMillis();
                        // 时间单位用秒，1~120秒内有效
                        int time = (int) (Math.abs(closeTime - showTime) / 1000);
                        if (time >= 1 && time <= 120)
                        {
                            // The count is incremented and the latest duration replaces the
                            // previous one before record 16 is queued.
                            mAdTrackingInfo.rewardVideoSkipCloseCount++;
                            mAdTrackingInfo.rewardVideoSkipCloseTime = time;
                            AdTrackManager
                                    .getInstance(
                                            JalnoRenAd.getInstance().getContext())
                                    .addAdTrackInfo(16, mAdTrackingInfo);
                        }
                    }
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");

                if (bAdInfo.isManualClose())
                {
                    // 跳过
                    AdTrackManager
                            .getInstance(JalnoRenAd.getInstance().getContext())
                            .addAdTrackInfo(14, mAdTrackingInfo);
                    // 跳过2
                    AdTrackManager
                            .getInstance(JalnoRenAd.getInstance().getContext())
                            .addAdTrackInfo(106, mAdTrackingInfo);
                }

                // 关闭后预载下一条数据
                if (mParam == null || !mParam.isPreLoadNext())
                {
                    return;
                }
                // Waits 33 ms on the UI thread and loads with preload=true only if no ad is
                // showing by then.
                ThreadHelper.postUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!isShowing())
                        {
                            // 加载下一条广告
                            load(true);
                        }
                    }
                }, 33L);
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo, AdError e)
            {
                // A render failure also ends the showing state, and the error is marked as a
                // render error before the listener sees it.
                mShowing = false;
                if (e != null)
                {
                    e.setRenderError(true);
                }
                if (mListener != null)
                {
                    mListener.onFail(e);
                }
                // The tracking info is rebuilt from the ad that failed to render rather than
                // reusing the one from onShow.
                mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",
                        e != null ? e.toString() : "");
                if (mAdTrackingInfo != null)
                {
                    mAdTrackingInfo.setAdError(e);
                    handleAfterShowFail(mAdTrackingInfo, bAdInfo);
                }
            }

            /** 获取过奖励 */
            @Override
            public void onReward(BAdInfo adInfo)
            {
                if (mListener != null)
                {
                    mListener.onReward(adInfo);
                }
                hasReward = true;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "reward", "success", "");
            }

            /** 视频完成 */
            @Override
            public void onVideoComplete(BAdInfo adInfo)
            {
                if (mListener != null)
                {
                    mListener.onVideoComplete(adInfo);
                }
                hasReward = true;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "video_complete",
                        "success", "");
                AdTrackManager
                        .getInstance(JalnoRenAd.getInstance().getContext())
                        .addAdTrackInfo(15, mAdTrackingInfo);
            }

            @Override
            public void onVideoCached(BAdInfo adInfo)
            {
                if (mListener != null)
                {
                    mListener.onVideoCached(adInfo);
                }
            }
        };
        // result stays false unless the manager accepts the show; every false path notifies the
        // listener, if one is set, and logs an impression failure.
        boolean result = false;
        AdError error = null;
        if (mAdLoadManager != null)
        {
            // The show-callback flag is reset before every show attempt so that onShow's deferred
            // handling starts from a clean state.
            setShowHasCallback(false);
            result = mAdLoadManager.show(activity, listener);
            if (result)
            {
                // mShowing is set only after the manager accepts; onClose and onRenderFail clear
                // it again.
                mShowing = true;
            }
            else
            {
                if (mListener != null)
                {
                    // Code 313 covers a refused show and 316 covers a missing manager; both are
                    // marked as render errors, the same as failures in onRenderFail.
                    error = ErrorCode.getErrorCode("313");
                    if (error != null)
                    {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }
        }
        else
        {
            if (mListener != null)
            {
                error = ErrorCode.getErrorCode("316");
                if (error != null)
                {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }
        if (!result)
        {
            CommonSDKUtil.apiLog(mPlacementId,
                    AdFormat.getFormatName(mAdPlacement), "impression", "fail",
                    BRewardVideo.this);
        }
        return result;
    }

    @Override
    public void close(Context context)
    {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + BRewardVideo.this.toString());
        // Base cleanup runs first; the manager is closed afterwards and only when it exists,
        // otherwise an error is logged.
        super.close(context);
        if (mAdLoadManager == null)
        {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * 是否为需要统计激励视频跳过关闭的广告平台（CSJ、BAIDU、KS、LRAD、TANX）
     */
    private boolean rewardExperienceAnalyseLimitAdProviderType(BAdInfo bAdInfo)
    {
        // Gives true only for an ad whose unit's provider is CSJ, BAIDU, KS, LRAD or TANX; a null
        // ad info or unit gives false, so the skip-close timing is not applied.
        if (bAdInfo == null)
        {
            return false;
        }
        AdUnit adUnit = bAdInfo.getAdUnit();
        if (adUnit == null)
        {
            return false;
        }
        AdProviderType adProviderType = adUnit.getAdProviderType();
        if (adProviderType == AdProviderType.CSJ
                || adProviderType == AdProviderType.BAIDU
                || adProviderType == AdProviderType.KS
                || adProviderType == AdProviderType.LRAD
                || adProviderType == AdProviderType.TANX)
        {
            return true;
        }
        return false;
    }

}
