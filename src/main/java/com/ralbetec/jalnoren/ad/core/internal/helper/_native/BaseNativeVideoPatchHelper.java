/*
 * Turns a native ad into a video patch ad shown in a container the app supplies. An inner native
 * helper, made by the subclass, does the request, pricing and rendering. This class passes the
 * helper's request and load events, and the show, click, close and render events of its view, on
 * to the video patch listener. A price request builds the inner helper and flags it so the next
 * load reuses it; otherwise each load builds a new one. No layer of its own is added: the ad
 * renders straight into the given container, and a close from either the view or the base close
 * releases the native views.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * A videopatch ad made from a native ad: an inner native helper loads it and shows it in the app's
 * view, and its events become videopatch events (see BaseNativeBannerHelper).
 */
public abstract class BaseNativeVideoPatchHelper extends BaseVideoPatchHelper {
    /**
     * Null until a price request or a load builds it, and null again after destroyAd. Each build
     * destroys the helper that came before it.
     */
    protected BaseNativeHelper mHelper;
    private AdParam.Native mNativeParam;
    /**
     * Set by getBiddingPrice and cleared by the next load, which then reuses the helper built for
     * the price instead of building another.
     */
    private boolean mC2SBidding = false;

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    /**
     * Destroys any earlier inner helper first, so only one exists at a time. It then links the new
     * helper back to this one, gives it this placement and ad unit, and converts the param into
     * the native form the inner helper loads with.
     */
    private void buildHelper(Context context, AdParam.Base base) {
        if (mHelper != null) {
            mHelper.destroy();
        }
        mHelper = getNativeHelper(context);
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
    }

    /** The inner helper is kept, so a price asked before the load stays with its ad. */
    @Override
    protected void destroyAdBeforeLoad() {
    }

    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // The flag is set before the build, so the following load knows this helper came from a
        // price request.
        mC2SBidding = true;
        buildHelper(param.getContext(), param.getParam());
        return mHelper.getBiddingPrice(param);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        super.load(context, param, listener);
        // The base load has already stored the param and listener. An empty ad unit id is then
        // reported as request fail 50001, and no inner helper is built or loaded.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Example: after getBiddingPrice the flag is true and a helper exists, so that same helper
        // loads the ad it priced. A plain load, or a second load after that one, builds a new
        // helper. The flag is cleared in every case.
        if (!mC2SBidding || mHelper == null) {
            buildHelper(context, param);
        }
        mC2SBidding = false;
        mHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public int getAdFormat() {
                return 6;
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                List<AdNativeBean> list = adInfo.getAdNativeBeanListForLoad();
                // A load that returns a null or empty list is reported as request fail 50005
                // instead of as a load.
                if (list == null || list.isEmpty()) {
                    callbackRequestFail(param, listener, 50005);
                    return;
                }
                callbackVideoPatchLoad(param, listener, list);
            }

            // Show, click and close reach the video patch listener through the view listener given
            // in show, not through these methods.
            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int code, String msg) {
                callbackRequestFail(param, listener, code, msg);
            }

            @Override
            public void onFailAll(int code, String msg) {
                // The failure goes straight to the app's listener and is skipped when that
                // listener is null.
                if (listener != null) {
                    listener.onFailAll(code, msg);
                }
            }

            @Override
            public void onFail(AdProviderType type, int code, String msg) {
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String msg) {
                callbackRenderFail(param, listener, code, msg, adInfo.getAdNativeBean());
            }
        });
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // The limit check also receives the container. If it returns true, the show stops and
        // false is returned.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        AdNativeBean bean = adNativeBean;
        // When no ad is given, the first ad in the inner helper's list is shown. For example, a
        // null bean with the list [A, B] shows A. If the list is also null or empty, null is
        // passed on.
        if (bean == null && mHelper.getAdNativeBeanList() != null && !mHelper.getAdNativeBeanList().isEmpty()) {
            bean = mHelper.getAdNativeBeanList().get(0);
        }
        final AdNativeBean shown = bean;
        // The app may set its views on the param just before the show.
        AdBusinessUtils.copyParamForReferenceType(mParam, mNativeParam);
        // The ad renders into the app's own container. The true returned means the show was handed
        // on, not that it rendered.
        mHelper.show(activity, mNativeParam, container, shown, mHelper.getAdNativeBeanList(), new IBaseNativeViewListener() {
            @Override
            public void onAdClick() {
                callbackVideoPatchClick(mParam, mListener);
            }

            @Override
            public void onAdClose() {
                // The base close and this view close share the once-only guard, so whichever comes
                // first is the one reported.
                runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(mParam, mListener, true));
            }

            @Override
            public void onAdShow() {
                callbackVideoPatchShow(mParam, mListener, shown);
            }

            @Override
            public void onEventCallBack(int eventType) {
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                callbackRenderFail(mParam, mListener, code, msg, shown);
            }
        });
        return true;
    }

    /** The close also takes the ad's view away. */
    @Override
    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener, boolean isManualClose) {
        // Because the base close also calls this method, the native views are released on every
        // close path before the listener is told.
        if (mHelper != null) {
            mHelper.releaseNativeViews();
        }
        super.callbackVideoPatchClose(param, listener, isManualClose);
    }

    @Override
    public void pause() {
        super.pause();
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    /**
     * Unlike pause, this pauses only this helper's own state and leaves the inner helper running.
     * resumeNoDelivery works the same way.
     */
    @Override
    public void pauseNoDelivery() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    public void resumeNoDelivery() {
        super.resume();
    }

    /**
     * Before a helper is built, the price and the bidding result are dropped.
     */
    @Override
    public void setBiddingPrice(float price) {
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
}
