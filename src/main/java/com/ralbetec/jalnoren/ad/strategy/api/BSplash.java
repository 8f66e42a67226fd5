/*
 * Runs the splash ad lifecycle for one placement by wrapping a SplashAdLoadLoadManager, the
 * manager supplied through getAdLoadManager. The public load(Context) stores the context and
 * starts a non-preload request. Its SplashLoadListener posts load results, failures and timeouts
 * back to mListener on the UI thread. Then show builds a SplashAdEventListener that forwards show,
 * click, skip, render-failure and close events to mListener, records tracking info and keeps
 * mShowing current. When a closed ad's param asks for it, the next ad is loaded again as a
 * preload.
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
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashLoadListener;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * 开屏广告，加载和展示交由{@link SplashAdLoadLoadManager}处理，
 * 关闭后可按{@link AdParam.Splash#isPreLoadNext()}预加载下一次。
 */
public class BSplash extends BBaseAd<SplashAdLoadLoadManager, AdParam.Splash> implements IBaseAd {

    /**
     * Read when each posted runnable runs, not when it is posted, so a listener swapped in through
     * setListener receives callbacks already queued; while it is null those callbacks are dropped.
     */
    private BSplashListener mListener; //回调传递，透传状态

    /**
     * Shared by the public load and the post-close reload; preload only tags the request log and
     * the BAdInfo passed to onLoad, while the manager receives the same placement, param and
     * listener in both cases.
     */
    private void load(final boolean preload){
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"request","start",preload,this);
        // All five values are needed downstream: the context for loadAd, placement and param for
        // the request, and the listener to report to; a cleared soft reference counts the same as
        // never calling setContext.
        if (mContextSoftReference == null || mContextSoftReference.get() == null
                || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" +
                    mParam + ",mListener:" + mListener + "," + BSplash.this);
            // The failure is posted to the UI thread even when load runs there, so onFail reaches
            // the caller after load has returned, matching how the asynchronous results below are
            // delivered.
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
        final SplashLoadListener listener = new SplashLoadListener() {
            @Override
            public void onFail(final AdError adError) {
                // The failure is recorded on the manager and as the app-stat reason on the calling
                // thread before the UI-thread callback is queued, so both are set by the time the
                // app sees onFail.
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
                // Only adUnit is used; param and cachedList are ignored and the app gets a fresh
                // BAdInfo that carries the preload flag of this request.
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

            /**
             * 广告请求超时
             * @param reason 原因
             */
            @Override
            public void onTimeout(final String reason) {
                // A timeout is reported to the app as error code "301" instead of the reason text,
                // and the reason is passed separately to the manager's sendRequestTimeoutAgent.
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFail(ErrorCode.getErrorCode("301"));
                        }
                    }
                });
                if (mAdLoadManager != null) {
                    ((SplashAdLoadLoadManager)mAdLoadManager).sendRequestTimeoutAgent(reason);
                }

            }
        };

        // A timeout of zero or less starts no countdown, so for example a param with load timeout
        // 0 never triggers onTimeout.
        if(mParam.getLoadTimeOut() > 0){
            listener.startCountDown(mParam.getLoadTimeOut());
        }

        if (mAdLoadManager != null) {
            // Resets the show-callback flag for each new request; the show path later hands
            // post-show handling to runShowWhenHasNotCallback.
            setShowHasCallback(false); //没有回调
            //加载广告
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, listener,preload);
        }else {
            LogUtil.e(() -> "BSplash loadAd mAdLoadManager:" + mAdLoadManager +
                    ",mContextSoftReference:" + mContextSoftReference);
        }
    }

    /**
     * 加载开屏广告
     */
    public void load(Context context) {
        // The context must be stored first because the private load validates
        // mContextSoftReference before requesting.
        setContext(context);
        load(false);
    }

    /**
     * 获取广告展示处理管理类
     */
    @Override
    protected SplashAdLoadLoadManager getAdLoadManager(Context context, String placementId, String channel) {
        // Called by the base class with the placement id and channel, so each BSplash shares
        // whatever instance SplashAdLoadLoadManager.getInstance returns for that pair.
        return SplashAdLoadLoadManager.getInstance(context, placementId, channel);
    }

    public void setListener(BSplashListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + ((listener != null)?listener.toString():"")
                +"," + BSplash.this);
        mListener = listener;
    }

    /**
     * 显示开屏广告，需要在调用{@link #load(Context)}加载完后广告后再调用
     */
    public boolean show(final Activity activity,final ViewGroup viewGroup) {
        // The work is wrapped in a lambda for swichToMainThread, and its boolean comes back as
        // this method's result.
        return swichToMainThread(() -> showInMainThread(activity,viewGroup));
    }

    private boolean showInMainThread(Activity activity,ViewGroup viewGroup ) {
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","start",this);
        boolean result = false;
        // When the limit check fails, the impression is logged as failed and no event listener is
        // created, so no show events follow.
        if(!checkMeetShowLimit(activity,viewGroup,mListener)){ //不满足显示条件
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
            return false;
        }
        // A new listener with its own tracking info is built on each show call, so events of one
        // display never read tracking info from another.
        final SplashAdEventListener listener = new SplashAdEventListener() {
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(final BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onShow(bAdInfo);
                }
                // Tracking info is taken from the first onShow only; a repeated onShow keeps it,
                // so clicks and skips stay tied to the first displayed ad.
                if(mAdTrackingInfo == null){
                    mAdTrackingInfo = getAdTrackInfo(bAdInfo);
                }
                final AdPlacement.AdUnit adUnit = (bAdInfo!=null)?bAdInfo.getAdUnit():null;
                CommonSDKUtil.apiLog(mAdTrackingInfo,"impression","success","");
                // Post-show handling uses the adUnit and material info captured from this onShow's
                // BAdInfo; a null BAdInfo gives a null adUnit.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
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
                // Click details are written into the tracking info before it is queued with code
                // 6, so the record includes this click.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo,bAdInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onSkip(BAdInfo bAdInfo) {
                if (mListener != null) {
                    mListener.onSkip(bAdInfo);
                }
                // A skip queues the same tracking info twice, under codes 14 and 106, in that
                // order.
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
            }

            @Override
            public void onRenderFail(BAdInfo bAdInfo,AdError adError) {
                // The ad is no longer counted as showing, and the error is marked as a render
                // error before the app sees it.
                mShowing = false;
                if(adError != null){
                    adError.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(adError);
                }

                // Tracking info is rebuilt from the failed ad even if onShow set it; when it is
                // null, only the log entry is written and handleAfterShowFail is skipped.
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
                    // The reload passes preload true, so its request log and the BAdInfo given to
                    // onLoad are marked as a preload while reusing the same placement, param and
                    // listener.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    },500L);
                }
            }

            @Override
            public void onTimeOver(BAdInfo info) {
                if (mListener != null) {
                    mListener.onTimeOver(info);
                }
            }
        };

        LogUtil.iP_debug(mPlacementId,() -> {return "BSplash show SplashAdEventListener " +
                System.identityHashCode(listener);});
        // 展示广告.需要广告容器及广告展示事件监听
        if (mAdLoadManager != null) {
            result = mAdLoadManager.show(activity,viewGroup,listener);
            if(result) { //显示成功
                // mShowing is set only after the manager accepts the show; onRenderFail and
                // onClose clear it again.
                mShowing = true;
            }else{ //显示失败
                if(mListener != null) {
                    // A rejected show is reported as code "313" marked as a render error, and only
                    // when a listener is set.
                    AdError adError = ErrorCode.getErrorCode("313");
                    if(adError!=null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if(mListener != null) {
                // With no manager the show cannot start; code "316" marked as a render error is
                // sent, and the method returns false.
                AdError adError = ErrorCode.getErrorCode("316");
                if(adError!=null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
        }

        if(!result) {
            //显示失败，开始上报显示失败结果
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
        }
        return result;
    }

    /**
     * 关闭广告并释放资源
     */
    @Override
    public void close(Context activity) {
        LogUtil.iP(mPlacementId, "SDK",() -> {return "close " + BSplash.this;});
        // The base close runs first, even when the manager is missing, and only then is the
        // manager closed with the same context.
        super.close(activity);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK",() -> {return "close mAdLoadManager is null";});
            return;
        }
        mAdLoadManager.close(activity);
    }

}
