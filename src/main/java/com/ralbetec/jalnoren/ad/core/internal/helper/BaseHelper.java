package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * The base of every network helper: one ad of one unit, from load to close. It keeps the unit and
 * its tracking info, and turns the network's events into the listener callbacks of
 * {@link IAdListener} with a {@link BAdInfo} of the unit.
 */
public abstract class BaseHelper {
    protected Context mContext;
    private AdPlacement.AdUnit mAdUnit;
    private AdTrackInfo mTrackingInfo;
    private String mPlacementId;
    private BaseHelper mParentHelper;
    protected float mBiddingPrice;
    protected boolean mPaused;
    private volatile boolean mCloseInvokedCallback = false;

    public BaseHelper(Context context) {
        mContext = context;
    }

    /** Starts a new load: the last ad goes, and the close may be reported again. */
    protected void load(AdParam.Base param) {
        destroyAdBeforeLoad();
        mCloseInvokedCallback = false;
        if (param != null && param.getPlacementId() != null && !param.getPlacementId().isEmpty()) {
            mPlacementId = param.getPlacementId();
        }
    }

    /** Releases the loaded ad. */
    protected void destroyAd() {
    }

    /** What a new load releases first; by default the whole ad. */
    protected void destroyAdBeforeLoad() {
        destroyAd();
    }

    public void destroy() {
        destroyAd();
    }

    public boolean isLoaded() {
        return false;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** Pauses this helper only, not the helpers it wraps. */
    public void pauseNoDelivery() {
        pause();
    }

    public void resumeNoDelivery() {
        resume();
    }

    /** Asks the network for a client-side price; networks without one answer a failure. */
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        if (param != null && param.getListener() != null) {
            param.getListener().onC2SBidResult(BiddingResult.fail("c2s bidding not supported"));
        }
        return false;
    }

    public void setBiddingPrice(float price) {
        mBiddingPrice = price;
    }

    public void setBiddingResult(AdBiddingResult adBiddingResult) {
    }

    public AdPlacement.AdUnit getAdUnit() {
        return mAdUnit;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        mAdUnit = adUnit;
    }

    public AdTrackInfo getTrackingInfo() {
        return mTrackingInfo;
    }

    public void setTrackingInfo(AdTrackInfo trackingInfo) {
        mTrackingInfo = trackingInfo;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public BaseHelper getParentHelper() {
        return mParentHelper;
    }

    public void setParentHelper(BaseHelper parentHelper) {
        mParentHelper = parentHelper;
    }

    /** A show, also of a cached ad that no new load preceded: its close may be reported again. */
    protected void startShow() {
        mCloseInvokedCallback = false;
    }

    /** Runs the close report once per show. */
    protected void runWhenCloseNotInvokedCallback(Runnable runnable) {
        if (!mCloseInvokedCallback) {
            mCloseInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /** Why a show did not happen in time: no container, or the show timed out. */
    protected int getShowError(SoftReference<ViewGroup> containerRef) {
        ViewGroup container = containerRef == null ? null : containerRef.get();
        return container == null || container.getWindowToken() == null ? 50014 : 50006;
    }

    /** True when the show must be refused (no live activity, nothing loaded); it reports why. */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean adNativeBean) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callbackRenderFail(param, listener, 50010, "activity is not alive", adNativeBean);
            return true;
        }
        if (!isLoaded()) {
            callbackRenderFail(param, listener, 50015, CoreErrorCode.getErrorMessage(50015), adNativeBean);
            return true;
        }
        return false;
    }

    protected boolean checkShowLimitWithContainer(Activity activity, AdParam.Base param, IAdListener.BaseListener listener, ViewGroup container, AdNativeBean adNativeBean) {
        if (container == null) {
            callbackRenderFail(param, listener, 50014, CoreErrorCode.getErrorMessage(50014), adNativeBean);
            return true;
        }
        return checkShowLimit(activity, param, listener, adNativeBean);
    }

    protected BAdInfo getBAdInfo(List<AdNativeBean> list, AdNativeBean shown) {
        BAdInfo info = new BAdInfo(getAdUnit(), list);
        if (shown != null) {
            info.setAdNativeBean(shown);
        }
        return info;
    }

    private static AdProviderType type(AdParam.Base param) {
        return param == null ? null : param.getAdProviderType();
    }

    public void callbackRequest(AdParam.Base param, IAdListener.BaseListener listener) {
        if (listener != null) {
            listener.onRequest(type(param));
        }
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        callbackRequestFail(param, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String msg) {
        if (listener != null) {
            listener.onRequestFail(type(param), code, msg);
            listener.onFail(type(param), code, msg);
        }
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        callbackRenderFail(param, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String msg) {
        callbackRenderFail(param, listener, code, msg, null);
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String msg, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onRenderFail(type(param), getBAdInfo(null, adNativeBean), code, msg);
        }
    }

    public void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackBannerLoad(param, listener, null);
    }

    public void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackBannerShow(param, listener, null);
    }

    public void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackBannerClick(AdParam.Base param, IAdListener.BannerListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackBannerClose(param, listener, false);
    }

    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener, boolean isManualClose) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(isManualClose));
        }
    }

    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackInterstitialLoad(param, listener, null);
    }

    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackInterstitialShow(param, listener, null);
    }

    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackInterstitialClose(param, listener, false);
    }

    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean isManualClose) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(isManualClose));
        }
    }

    public void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackRewardVideoLoad(param, listener, null);
    }

    public void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackRewardVideoShow(param, listener, null);
    }

    public void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        if (listener != null) {
            listener.onReward(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackRewardVideoComplete(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        if (listener != null) {
            listener.onVideoComplete(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackRewardVideoClose(param, listener, false);
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener, boolean isManualClose) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(isManualClose));
        }
    }

    public void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener) {
        callbackNativeShow(param, listener, null);
    }

    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(true));
        }
    }

    public void callbackSplashLoad(AdParam.Base param, IAdListener.SplashListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackSplashShow(AdParam.Base param, IAdListener.SplashListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackSplashClick(AdParam.Base param, IAdListener.SplashListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener listener, boolean isManualClose) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(isManualClose));
        }
    }

    public void callbackVideoPatchLoad(AdParam.Base param, IAdListener.VideoPatchListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(list, null));
        }
    }

    public void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener listener, AdNativeBean adNativeBean) {
        if (listener != null) {
            listener.onShow(type(param), getBAdInfo(null, adNativeBean));
        }
    }

    public void callbackVideoPatchClick(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null, null));
        }
    }

    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener, boolean isManualClose) {
        if (listener != null) {
            listener.onClose(type(param), closeInfo(isManualClose));
        }
    }

    private BAdInfo closeInfo(boolean isManualClose) {
        BAdInfo info = getBAdInfo(null, null);
        info.setManualClose(isManualClose);
        return info;
    }
}
