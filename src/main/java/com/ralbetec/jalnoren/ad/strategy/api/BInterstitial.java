/*
 * Loads and shows interstitial ads for one placement by handing the work to an
 * InterstitialAdLoadLoadManager and passing the results to a BInterstitialListener on the UI
 * thread. load(Context) stores the context and starts an ordinary request. The manager's outcome
 * comes back through a LoadListener, which wraps the returned units in a BAdInfo. show builds a
 * fresh InterstitialAdEventListener for each call, which reports impression, click, close and
 * render failure to the listener and to tracking. It can also post a preload of the next ad 500 ms
 * after close. The listener must be set before load, because load refuses to run without one.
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
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BInterstitial extends BBaseAd<InterstitialAdLoadLoadManager, AdParam.Interstitial> implements IBaseAd {
    /**
     * Receives every load, show, click, close and failure callback, and load rejects requests
     * while this is null.
     */
    private BInterstitialListener mListener;
    /**
     * Public entry point: the context is stored in the base class, and this path always loads with
     * isPreJump false, so the resulting BAdInfo is not marked as a preload.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * 广告加载
     */
    private void load(boolean isPreJump) {
        // isPreJump is true only for the delayed reload posted by onClose. It is passed on to the
        // request log, the manager and BAdInfo.setPreLoad.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"request","start",isPreJump,this);
        // Any missing precondition ends the request here. The failure is posted to the UI thread
        // and is delivered only if a listener exists, so with a null listener only the log records
        // it.
        if (mContextSoftReference == null||mContextSoftReference.get()==null||mAdPlacement==null||mParam==null||mListener==null) {
            LogUtil.e(()->"context:"+mContextSoftReference+",adPlacement:"+mAdPlacement+",param:"+mParam+",mListener:"+mListener+","+this);
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener!=null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }
        // Adapts the manager's callbacks to the public listener. Both outcomes go through
        // ThreadHelper.postUiThread before the listener is called.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onFail(AdError adError) {
                // The failure is recorded on the manager and in the stat fail reason before the
                // caller is told.
                if (mAdLoadManager!=null) {
                    ((InterstitialAdLoadLoadManager) mAdLoadManager).setLoadFail(adError);
                }
                failToAppStatReason(adError);
                ThreadHelper.postUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) mListener.onFail(adError);
                            }
                        });
            }

            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, final List<AdNativeBean> adNativeBeans) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            // A fresh list is built, so a null result from the manager becomes an
                            // empty list in BAdInfo rather than null.
                            List<AdNativeBean> list = new ArrayList<>();
                            if (adNativeBeans != null) {
                                list.addAll(adNativeBeans);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, list);
                            // Marks whether this result came from the automatic preload after a
                            // close.
                            adInfo.setPreLoad(isPreJump);
                            mListener.onLoad(adInfo);
                        }
                    }
                });
            }
            /**
             * 自动刷新加载广告
             */
            @Override
            public void onAutoRefreshLoad() {
            }
        };
        if (mAdLoadManager==null||mContextSoftReference==null) {
            LogUtil.e(()->"BInterstitial loadAd mAdLoadManager:"+mAdLoadManager+",mContextSoftReference:"+mContextSoftReference);
        } else {
            LogUtil.iP_debug(mPlacementId,()->"BInterstitial loadAd mAdLoadManager:"+System.identityHashCode(mAdLoadManager));
            // Clears the base class's show-callback flag before every new request.
            setShowHasCallback(false);
            ((InterstitialAdLoadLoadManager)mAdLoadManager).loadAd(mContextSoftReference.get(), mAdPlacement,mParam, loadListener,isPreJump);
        }
    }

    /**
     * Replaces any earlier listener; the object is used in place, not copied.
     */
    public void setListener(BInterstitialListener listener) {
        LogUtil.iP(mPlacementId,"SDK",()->"setListener "+(listener!=null?listener.toString():"")+","+this);
        mListener = listener;
    }

    @Override
    protected InterstitialAdLoadLoadManager getAdLoadManager(Context context, String adType, String adPlacementId) {
        // The manager comes from its static getInstance, keyed by context, ad type and placement
        // id.
        return InterstitialAdLoadLoadManager.getInstance(context, adType, adPlacementId);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId,"SDK",()->"close "+this);
        // The base close always runs first; when there is no manager, only an error is logged
        // after it.
        super.close(context);
        if (mAdLoadManager==null) {
            LogUtil.eP(mPlacementId,"SDK",()->"close mAdLoadManager is null");
            return;
        }
        ((InterstitialAdLoadLoadManager)mAdLoadManager).close(context);
    }

    /**
     * 插屏显示
     * @param activity 要显示广告的activity
     */
    public boolean show(Activity activity) {
        // Runs showInMainThread through the base class's swichToMainThread and returns the boolean
        // that swichToMainThread returns.
        return swichToMainThread(()->showInMainThread(activity));
    }

    /**
     * 插屏显示
     * @param activity 要显示广告的activity
     */
    private boolean showInMainThread(final Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","start",this);
        // When checkMeetShowLimit returns false, an impression failure is logged and the manager
        // is never asked to show.
        boolean showing = checkMeetShowLimit(activity,mListener);
        if (!showing) {
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
            return false;
        }
        // A new listener is made per show, so its mAdTrackingInfo belongs to this one impression
        // and is not shared with later shows.
        InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
            AdTrackInfo mAdTrackingInfo = null;
            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) mListener.onShow(adInfo);
                // Tracking info is built on the first onShow and reused after that, so later click
                // and close events of this show use the same object.
                if (mAdTrackingInfo==null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression","success", "");
                // The post-show handling is passed through runShowWhenHasNotCallback, which works
                // with the flag cleared in load.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // Clears the showing state that was set when the manager's show returned true.
                mShowing = false;
                if (mListener != null) mListener.onClose(adInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close","success", "");
                // A manual close queues two tracking events carrying this show's tracking info.
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }
                // With preload-next enabled, load(true) is posted 500 ms later. Its result reaches
                // the same listener through onLoad, with preload set on the BAdInfo.
                if (mParam!=null&&mParam.isPreLoadNext()) {
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                if (mListener != null) mListener.onClick(adInfo);
                //进行点击上报
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click","success", "");
                // Click details are written into the tracking info before the click event is
                // queued.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // Every show-path error passed to the listener is flagged as a render error: here,
                // and on the "313" and "316" errors below, unless the error is null.
                mShowing = false;
                if (adError!=null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) mListener.onFail(adError);
                //进行失败上报
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",(adError!=null?adError.toString():""));
                // If no tracking info could be built, the failure is only logged and the fail
                // handling is skipped.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        boolean showResult;
        if (mAdLoadManager!=null) {
            AdError error;
            LogUtil.iP_debug(mPlacementId,()->"BInterstitial show adEventListener:"+System.identityHashCode(adListener)+" mAdLoadManager:"+System.identityHashCode(mAdLoadManager));
            // True means the manager started the show, which sets mShowing. False gives the
            // listener a "313" error.
            showResult = mAdLoadManager.show(activity,adListener);
            if (showResult) {
                mShowing = true;
            }else if (mListener!=null) {
                error = ErrorCode.getErrorCode("313");
                if (error!=null) error.setRenderError(true);
                mListener.onFail(error);
            }
        }else {
            // Without a manager nothing can be shown, and the listener receives a "316" error.
            showResult = false;
            if (mListener!=null) {
                AdError error = ErrorCode.getErrorCode("316");
                if (error!=null) error.setRenderError(true);
                mListener.onFail(error);
            }
        }

        // Both failure branches above log the impression failure once here; the limit check
        // returned earlier with its own log.
        if (!showResult) {
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
        }
        return showResult;
    }
}
