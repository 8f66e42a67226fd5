/*
 * Serves banner placements by wrapping an inner native-ad helper that a subclass supplies through
 * getNativeHelper. buildHelper creates that helper, links it back to this banner helper and
 * converts the banner parameters into native parameters. load forwards the native load callbacks
 * to the banner listener and can render the first loaded ad at once. getBiddingPrice builds the
 * helper ahead of load, and mC2SBidding lets the next load reuse it. show and addBannerView render
 * a bean through the inner helper and turn its view events into banner callbacks under a show
 * timeout.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.util.List;

/**
 * @Description: 原生banner帮助基类
 */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper {
    /**
     * Inner native helper that does the actual loading, bidding and rendering; replaced on each
     * buildHelper and set to null by destroyAd.
     */
    protected BaseNativeHelper mHelper;
    /**
     * Native form of the last banner or bid parameters, passed to every inner load and show.
     */
    private AdParam.Native mNativeParam;
    /**
     * Set by getBiddingPrice and cleared by the next load, so only that one load skips rebuilding
     * the helper.
     */
    private boolean mC2SBidding = false;

    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    /**
     * 构建内部原生广告帮助实例
     *
     * @param context 上下文
     * @param base    基础信息
     */
    private void buildHelper(Context context, AdParam.Base base) {
        // Any earlier inner helper is destroyed before it is replaced, so at most one stays live
        // per banner helper.
        if (mHelper != null) {
            mHelper.destroy();
        }
        this.mHelper = getNativeHelper(context);
        mHelper.setParentHelper(this);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(base);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = null;
        // Clearing the listener stops the view callbacks in addBannerView from reaching the app
        // once the banner is destroyed.
        mListener = null;
    }

    @Override
    protected void destroyAdBeforeLoad() {
        // Unlike destroyAd, this leaves mHelper and mListener alone, so a helper built by
        // getBiddingPrice survives into load.
        super.destroyAd();
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public boolean getBiddingPrice(final IC2sGetPriceParam clientBiddingPriceParam) {
        final AdParam.Base baseParam = clientBiddingPriceParam.getParam();
        final Context context = clientBiddingPriceParam.getContext();
        // The flag is set before the helper is built; load then sees it and keeps this helper
        // along with the price it fetched.
        mC2SBidding = true;
        buildHelper(context, baseParam);
        if (mHelper == null) {
            return super.getBiddingPrice(clientBiddingPriceParam);
        }
        return mHelper.getBiddingPrice(clientBiddingPriceParam);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(final Context context, final AdParam.Banner param,
                     final IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        final String adUnitId = param.getAdUnitId();
        final ViewGroup ad_banner_container = param.getContainer();

        // An empty ad unit id fails the request with code 50001 before any inner helper is built
        // or loaded.
        if (TextUtils.isEmpty(adUnitId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // When a client-side bid already ran, getBiddingPrice built the helper and the loaded bid
        // must be kept, so it is only rebuilt on a plain load. The bid serves this one load.
        if (!mC2SBidding || mHelper == null) {
            buildHelper(context, param);
        }
        mC2SBidding = false;
        // Inner callbacks are mapped onto banner callbacks; click, close, fail, show and event
        // callbacks from the load are ignored here because the view listener in addBannerView
        // reports them.
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {

            @Override
            public int getAdFormat() {
                return 0;
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMessage) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                List<AdNativeBean> list = adInfo.getAdNativeBeanListForLoad();
                // A load that delivers no native beans is reported as request failure 50005 rather
                // than a banner load.
                if (list == null || list.size() == 0) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                callbackBannerLoad(param, listener, list);
                // With show-after-load set, only the first bean is rendered, into the container
                // from the banner parameters, on the current activity.
                if (param.isShowAfterLoaded()) {
                    addBannerView(UIUtil.getCurrentActivity(), ad_banner_container, list.get(0));
                }
            }

            @Override
            public void onFailAll(int errorCode, String errorMessage) {
                // The all-sources failure goes straight to the app listener, skipped when the
                // listener is null.
                if (listener != null) {
                    listener.onFailAll(errorCode, errorMessage);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String errorMessage) {
                // A render failure during load is reported with the single native bean the ad info
                // carries.
                callbackRenderFail(param, listener, errorCode, errorMessage, adInfo.getAdNativeBean());
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMessage) {
                callbackRequestFail(param, listener, errorCode, errorMessage);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        //同步暂停内部帮助实例
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void pauseNoDelivery() {
        // Only the base state is paused; the inner helper keeps running, which is the difference
        // from pause.
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        //同步恢复内部帮助实例
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
    }

    @Override
    public void setBiddingPrice(float price) {
        // Bidding price and result are only forwarded when a helper exists, so calls before
        // getBiddingPrice or load do nothing.
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult adBiddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(adBiddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // When the show limits or container checks block the show, false is returned and nothing
        // is rendered.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        AdNativeBean nativeBean = adNativeBean;
        // A null bean falls back to the first bean the inner helper loaded; if that list is empty
        // the null bean is passed on.
        if (adNativeBean == null && mHelper != null && mHelper.getAdNativeBeanList() != null
                && !mHelper.getAdNativeBeanList().isEmpty()) {
            nativeBean = (AdNativeBean) mHelper.getAdNativeBeanList().get(0);
        }
        addBannerView(activity, container, nativeBean);
        return true;
    }

    private void addBannerView(final Activity activity, final ViewGroup ad_banner_container, final AdNativeBean adNativeBean) {
        // Without a built helper and native parameters, nothing is shown and no show timeout is
        // posted.
        if (mHelper == null || mNativeParam == null) {
            return;
        }
        // The app may set its views on the param just before the show.
        AdBusinessUtils.copyParamForReferenceType(mParam, mNativeParam);
        // The flag is reset on every show, so each show can report its own show or render failure
        // once.
        this.mShowOrRenderFailInvokedCallback = false;
        mHelper.show(activity, mNativeParam, ad_banner_container, adNativeBean, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                // Close is only reported while banner parameters are still present, so a close
                // after they are cleared sends no callback.
                runWhenCloseNotInvokedCallback(() -> {
                    if (mParam != null) {
                        callbackBannerClose(mParam, mListener, true);
                    }
                });

            }

            @Override
            public void onAdShow() {
                // A show event cancels the timeout posted at the end of addBannerView before the
                // show callback is sent.
                removeShowTimeoutRunnable();
                runWhenShowOrRenderFailNotInvokedCallback(() -> callbackBannerShow(mParam, mListener, adNativeBean));
            }

            @Override
            public void onEventCallBack(int eventType) {

            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                //50006错误仅在尚未回调展示或渲染失败时回调
                if (errorCode == 50006) {
                    runWhenShowOrRenderFailNotInvokedCallback(() -> {
                        LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                        callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                    });
                } else {
                    LogUtil.iP(getPlacementId(), () -> "BaseNativeBannerHelper addBannerView onAdRenderFail");
                    callbackRenderFail(mParam, mListener, errorCode, errorMsg, adNativeBean);
                }
                // Set after every render failure, whichever branch ran, so this show is marked as
                // already reported.
                mShowOrRenderFailInvokedCallback = true;
            }
        });
        //展示超时
        postShowTimeout(adNativeBean);
    }
}
