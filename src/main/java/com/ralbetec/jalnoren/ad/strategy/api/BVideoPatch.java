/*
 * Runs the video patch ad lifecycle for one placement by wrapping a VideoPatchAdLoadLoadManager,
 * obtained through getAdLoadManager. A load stores the context, validates state and sends the
 * request with a LoadListener whose results are posted to mListener on the UI thread. Unlike the
 * splash load, it starts no timeout countdown. Before calling the manager, show puts the target
 * ViewGroup into mParam as the container. Its VideoPatchAdEventListener forwards show, click,
 * skip, render-failure and close events and updates mShowing and the tracking info. A close can
 * schedule a preload of the next ad.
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
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

public class BVideoPatch  extends BBaseAd<VideoPatchAdLoadLoadManager, AdParam.VideoPatch> implements IBaseAd {

    /**
     * Looked up only when each posted callback runs, so replacing it through setListener redirects
     * callbacks already queued; a null listener makes every callback a no-op.
     */
    private BVideoPatchListener mListener; //回调传递，透传状态

    /**
     * Serves both the public load, with preload false, and the delayed reload after close, with
     * preload true; the flag reaches the request log, loadAd and the BAdInfo sent on success.
     */
    private void load(final boolean preload) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"request","start",preload,this);

        // Any missing prerequisite, including a context whose soft reference has been cleared,
        // stops the request before the manager is touched.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:"
                    + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener
                    + "," + BVideoPatch.this);
            // Error code "401" is delivered through the UI thread like every other load result, so
            // it never arrives before load returns.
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
        // Bridges the manager's load results to mListener; onAutoRefreshLoad has an empty body, so
        // auto-refresh loads produce no callback here.
        LoadListener listener = new LoadListener() {
            @Override
            public void onFail(final AdError adError) {
                // The manager and the app-stat reason are updated on the reporting thread before
                // onFail is queued for the UI thread.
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

            @Override
            public void onLoad(final AdParam.Base param, final AdPlacement.AdUnit adUnit, final List<AdNativeBean> cachedList) {
                // The app gets a new BAdInfo built from adUnit and tagged with this request's
                // preload flag; param and cachedList are not used.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            BAdInfo info = new BAdInfo(adUnit);
                            info.setPreLoad(preload);
                            mListener.onLoad(info);
                        }
                    }
                });
            }

            @Override
            public void onAutoRefreshLoad() {

            }
        };

        if (mAdLoadManager != null) {
            // The show-callback flag is reset before each request, including preloads started
            // after close.
            setShowHasCallback(false); //没有回调
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, listener,preload);
        }else {
            LogUtil.e(() -> "BVideoPatch loadAd mAdLoadManager:" + mAdLoadManager +
                    ",mContextSoftReference:" + mContextSoftReference);
        }

    }

    /**
     * 加载贴片广告
     */
    public void load(Context context) {
        // setContext has to come first because the private load reads mContextSoftReference during
        // validation.
        setContext(context);
        load(false);
    }

    /**
     * 获取广告展示处理管理类
     */
    @Override
    protected VideoPatchAdLoadLoadManager getAdLoadManager(Context context, String placementId, String channel) {
        // The placement id and channel supplied by the base class select the
        // VideoPatchAdLoadLoadManager instance.
        return VideoPatchAdLoadLoadManager.getInstance(context, placementId, channel);
    }

    public void setListener(BVideoPatchListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + ((listener != null)?listener.toString():"")
                +"," + BVideoPatch.this);
        // Replacing the listener also affects load callbacks already posted but not yet run.
        mListener = listener;
    }

    /**
     * 显示贴片广告，需要在加载完广告后再调用
     */
    public boolean show(final Activity activity,final ViewGroup viewGroup) {
        // showInMainThread is run through swichToMainThread, and its result is returned.
        return swichToMainThread(() -> showInMainThread(activity,viewGroup));
    }

    private boolean showInMainThread(Activity activity,ViewGroup viewGroup) {
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","start",this);
        boolean result = false;
        if(!checkMeetShowLimit(activity,viewGroup,mListener)){
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
            return false;
        }

        // The container is stored in the param only after the limit check passes, so a rejected
        // show leaves the param unchanged.
        mParam.setContainer(viewGroup);
        // Each show call gets its own listener and tracking-info slot, so events of separate
        // displays never share tracking state.
        final VideoPatchAdEventListener listener = new VideoPatchAdEventListener() {
            AdTrackInfo mAdTrackingInfo = null;
            @Override
            public void onShow(final BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                // Unlike the splash flow, tracking info is rebuilt on every onShow, so later
                // clicks and skips use the most recent one.
                mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                final AdPlacement.AdUnit adUnit = (bAdInfo!=null)?bAdInfo.getAdUnit():null;
                CommonSDKUtil.apiLog(mAdTrackingInfo,"impression","success","");
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        // The adUnit and material info come from this onShow's BAdInfo and are
                        // captured for the deferred handleAfterShow.
                        handleAfterShow(mAdTrackingInfo, adUnit, bAdInfo,MaterialHelper.getMaterialInfoBean(bAdInfo));
                    }
                });
            }

            @Override
            public void onClick(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onClick(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,"click","success","");
                // The click is first written into the tracking info, which is then queued with
                // code 6.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo,bAdInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }
                // Skips queue the tracking info from the latest onShow under code 14, then under
                // code 106.
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo,AdError adError) {
                // The error is marked as a render error before it is forwarded, and the showing
                // flag is cleared.
                mShowing = false;
                if(adError != null){
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }

                // After a render failure the tracking info is re-derived from the failed ad, and
                // the failure is recorded only when that info exists.
                mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo,"impression","fail",(adError!=null)?adError.toString():"");
                if(mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo,bAdInfo);
                }
            }

            @Override
            public void onClose(BAdInfo bAdInfo) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(bAdInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo,"close","success","");

                //关闭后延迟500ms在UI线程预加载下一次
                if (mParam != null  && mParam.isPreLoadNext()){
                    // The delayed reload is flagged as a preload and reuses the current placement,
                    // param and listener.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    },500L);
                }
            }
        };
        // 展示广告.需要广告容器及广告展示事件监听
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity,viewGroup,listener);
            if(result) { //显示成功
                // Only an accepted show sets mShowing; onClose and onRenderFail clear it.
                mShowing = true;
            }else{ //显示失败
                if(mListener != null) {
                    // Rejection by the manager becomes code "313", marked as a render error, and
                    // goes to the listener if one is set.
                    AdError adError = ErrorCode.getErrorCode("313");
                    if(adError!=null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if(mListener != null) {
                // A missing manager is reported as code "316", marked as a render error, and the
                // impression is logged as failed below.
                AdError adError = ErrorCode.getErrorCode("316");
                if(adError!=null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }

        if(!result) {
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
        }
        return result;
    }

    @Override
    public void close(Context activity) {
        LogUtil.iP(mPlacementId, "SDK",() -> {return "close " + BVideoPatch.this;});
        // The base close runs before the manager check, so its cleanup happens even when no
        // manager exists.
        super.close(activity);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK",() -> {return "close mAdLoadManager is null";});
            return;
        }
        mAdLoadManager.close(activity);
    }

}
