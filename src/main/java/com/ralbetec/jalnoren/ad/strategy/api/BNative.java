/*
 * Loads native ads for one placement and renders a chosen AdNativeBean into a ViewGroup supplied
 * by the caller, handing the work to a NativeAdLoadLoadManager. Results go to a BNativeListener on
 * the UI thread. Loading follows the same path as the interstitial one, except that a request is
 * rejected while an ad is showing. The tracking info for the latest show is a field of this
 * object, so the per-show event listener, the click handler and close(Context, boolean) all read
 * and write the same value. Three close variants close the whole manager, one bean, or record a
 * manual close first.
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
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BNative extends BBaseAd<NativeAdLoadLoadManager, AdParam.Native> implements IBaseAd {
    /**
     * Receives all callbacks; load refuses to run while this is null.
     */
    private BNativeListener mListener;

    /**
     * Tracking info of the most recent show, set in onShow and onRenderFail. It stays null until
     * the first show, so a manual close before any show passes null to the tracking manager.
     */
    private AdTrackInfo mAdTrackingInfo = null;

    /**
     * Gives callers the inherited param, the same object whose isPreLoadNext controls the reload
     * in onClose.
     */
    public AdParam.Native getParam() {
        return mParam;
    }
    /**
     * Stores the context and starts an ordinary load, so preload is false on the result.
     */
    public void load(Context context) {
        setContext(context);
        load(false);
    }

    /**
     * 广告加载
     */
    private void load(boolean isPreJump) {
        // isPreJump is true only for the reload posted 500 ms after a close.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"request","start",isPreJump,this);
        // Besides the missing inputs, a request is refused while mShowing is true, so a displayed
        // native ad cannot be reloaded over. The listener then gets a "401" error on the UI
        // thread.
        if (mContextSoftReference == null||mContextSoftReference.get()==null||mAdPlacement==null||mParam==null||mListener==null||mShowing) {
            LogUtil.e(()->"context:"+mContextSoftReference+",adPlacement:"+mAdPlacement+",param:"+mParam+",mListener:"+mListener+", mShowing:"+mShowing+", "+this);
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
        // Adapts the manager's callbacks, and both outcomes reach the listener through
        // ThreadHelper.postUiThread.
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onFail(AdError adError) {
                // The failure is recorded on the manager and in the stat fail reason before the
                // listener hears of it.
                if (mAdLoadManager!=null) {
                    ((NativeAdLoadLoadManager) mAdLoadManager).setLoadFail(adError);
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
                            // Copies into a new list, so a null result becomes an empty list in
                            // BAdInfo.
                            List<AdNativeBean> list = new ArrayList<>();
                            if (adNativeBeans != null) {
                                list.addAll(adNativeBeans);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, list);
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
        // Only the manager is checked here; the context was checked by the guard above.
        if (mAdLoadManager==null) {
            LogUtil.e(()->"BNative loadAd mAdLoadManager:"+mAdLoadManager+",mContextSoftReference:"+mContextSoftReference);
        } else {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement,mParam, loadListener,isPreJump);
        }
    }

    /**
     * Returns the current listener, which may be null.
     */
    public BNativeListener getListener() {
        return mListener;
    }

    /**
     * Replaces any earlier listener and should be called before load.
     */
    public void setListener(BNativeListener listener) {
        LogUtil.iP(mPlacementId,"SDK",()->"setListener "+(listener!=null?listener.toString():"")+","+this);
        mListener = listener;
    }

    @Override
    protected NativeAdLoadLoadManager getAdLoadManager(Context context, String adType, String adPlacementId) {
        // The manager comes from its static getInstance, keyed by context, ad type and placement
        // id.
        return NativeAdLoadLoadManager.getInstance(context, adType, adPlacementId);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId,"SDK",()->"close "+this);
        // Base close first, then the manager close; a null manager ends the call with an error
        // log.
        super.close(context);
        if (mAdLoadManager==null) {
            LogUtil.eP(mPlacementId,"SDK",()->"close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }
    /**
     * Same order as close(Context), but the manager is asked to close only the given bean.
     */
    public void close(Context context, AdNativeBean adNativeBean) {
        LogUtil.iP(mPlacementId,"SDK",()->"close adNativeBean "+this);
        super.close(context);
        if (mAdLoadManager==null) {
            LogUtil.eP(mPlacementId,"SDK",()->"close adNativeBean mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context,adNativeBean);
    }
    /**
     * With manualClose true, two tracking events are queued for the last show's tracking info
     * before the normal close runs. With false, this is just close(context).
     */
    public void close(Context context,boolean manualClose) {
        LogUtil.iP(mPlacementId,"SDK",()->"close "+this+",isManualClose:"+manualClose);
        if (manualClose) {
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
            AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
        }
        close(context);
    }

    /**
     * 原生广告显示
     * @param activity 要显示广告的activity
     */
    public boolean show(Activity activity, ViewGroup adContainer, AdNativeBean adNativeBean) {
        // Runs showInMainThread through swichToMainThread with the activity, the target container
        // and the bean to render.
        return swichToMainThread(()->showInMainThread(activity, adContainer,adNativeBean));
    }
    private boolean showInMainThread(final Activity activity, ViewGroup adContainer, AdNativeBean adNativeBean) {
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","start",this);
        // This checkMeetShowLimit overload also receives the container and the bean; false ends
        // the show before the manager is reached.
        boolean showing = checkMeetShowLimit(activity,adContainer,adNativeBean,mListener);
        if (!showing) {
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
            return false;
        }
        // Unlike the interstitial listener, this one writes the shared mAdTrackingInfo field, so
        // each new show or render failure replaces the value used by close(Context, boolean).
        NativeAdEventListener adListener = new NativeAdEventListener() {

            @Override
            public void onShow(BAdInfo adInfo) {
                if (mListener != null) mListener.onShow(adInfo);
                // Rebuilt on every onShow. handleAfterShow then runs directly, without
                // runShowWhenHasNotCallback.
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression","success", "");
                handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                // mShowing is cleared before anything else, which lets the delayed load(true)
                // below pass the guard in load unless a new show started within the 500 ms.
                mShowing = false;
                if (mListener != null) mListener.onClose(adInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close","success", "");
                // A manual close queues the same two tracking events as close(Context, true).
                if (adInfo.isManualClose()) {
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(14, mAdTrackingInfo);
                    AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(106, mAdTrackingInfo);
                }
                // With preload-next enabled, a new request marked as a preload is posted 500 ms
                // later.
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
                // Click details are written into the shared tracking info before the click event
                // is queued.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(JalnoRenAd.getInstance().getContext()).addAdTrackInfo(6, mAdTrackingInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                // Clears the showing state and flags the error as a render error before the
                // listener sees it.
                mShowing = false;
                if (adError!=null) {
                    adError.setRenderError(true);
                }
                if (mListener != null) mListener.onFail(adError);
                //进行失败上报
                mAdTrackingInfo = getAdTrackInfo(adInfo);
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail",(adError!=null?adError.toString():""));
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(adError);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);
                }
            }
        };
        boolean showResult;
        if (mAdLoadManager!=null) {
            // The manager renders the given bean into adContainer. True sets mShowing, which
            // blocks load until close or render failure clears it.
            showResult = mAdLoadManager.show(activity,adListener,adContainer,adNativeBean);
            if (showResult) {
                mShowing = true;
            }else if (mListener!=null) {
                AdError error = ErrorCode.getErrorCode("313");
                if (error!=null) error.setRenderError(true);
                mListener.onFail(error);
            }
        }else {
            // Without a manager the show fails at once, and the listener gets a "316" render
            // error.
            showResult = false;
            if (mListener!=null) {
                AdError error = ErrorCode.getErrorCode("316");
                if (error!=null) error.setRenderError(true);
                mListener.onFail(error);
            }
        }

        // Logs the impression failure once for both failure branches.
        if (!showResult) {
            CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"impression","fail",this);
        }
        return showResult;
    }
}
