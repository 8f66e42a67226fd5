/*
 * Adapts InMobi banner ads to the shared banner helper. getBiddingPrice creates an InMobiBanner
 * for the numeric ad unit and preloads it, so the bid price comes back through the fetch
 * callbacks. load either reuses that preloaded banner for an independent C2S request or builds a
 * new one, and wires in the listener that reports load, failure, click and close. All methods
 * share mInMobiBanner and isLoaded: a successful load sets the flag, show clears it, and destroyAd
 * releases the banner. With show-after-loaded, the banner is attached to the container inside the
 * load callback; otherwise show attaches it later.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.PreloadManager;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BiddingResult;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;

import java.util.Map;

public class InmobiBannerHelper extends BaseBannerHelper {
    /**
     * The one banner instance, created by getBiddingPrice or by load, replaced on every load that
     * does not reuse it, and set to null by destroyAd.
     */
    private InMobiBanner mInMobiBanner;
    /**
     * True from a successful load callback until the next show. It is reset at the start of each
     * load and when a load fails.
     */
    private boolean isLoaded;

    public InmobiBannerHelper(Context proxyAdapter) {
        super(proxyAdapter);
    }

    /**
     * Returns true once a preload has started. Returns false when the ad unit id is not a number
     * (after reporting 50015) or when the banner has no preload manager. The price arrives later,
     * as the bid and creative id in onAdFetchSuccessful or as a failure message in
     * onAdFetchFailed.
     */
    @Override
    public boolean getBiddingPrice(IC2sGetPriceParam iC2sGetPriceParam) {
        AdParam.Base adParam = iC2sGetPriceParam.getParam();
        IAdListener.IBiddingListener listener = iC2sGetPriceParam.getListener();
        Context context = iC2sGetPriceParam.getContext();
        String adId = adParam.getAdUnitId();
        long boardId;
        try {
            // Ad unit ids must be decimal numbers that fit in a long: "1234" parses, while "abc"
            // or an empty id ends here with 50015.
            boardId = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            callbackRequestFail(adParam, listener, 50015);
            return false;
        }

        // The banner is kept in the field so that a later load with independent C2S can pick up
        // this preloaded instance.
        mInMobiBanner = new InMobiBanner(context, boardId);
        mInMobiBanner.setBannerSize(adParam.getSpecialWidth(), adParam.getSpecialHeight());
        // This listener handles only the fetch callbacks used for bidding; load replaces it
        // through setInMobiBanner before loading.
        mInMobiBanner.setListener(new BannerAdEventListener() {
            @Override
            public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.success(adMetaInfo.getBid(), adMetaInfo.getCreativeID(), null, null));
                }
            }

            @Override
            public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus adRequestStatus) {
                if (listener != null) {
                    listener.onC2SBidResult(BiddingResult.fail(adRequestStatus.getMessage()));
                }
            }
        });
        PreloadManager preloadManager = mInMobiBanner.getPreloadManager();
        if (preloadManager != null) {
            preloadManager.preload();
            return true;
        }
        return false;
    }

    /**
     * Ready only when a load has succeeded since the last show and the banner has not been
     * released.
     */
    @Override
    public boolean isLoaded() {
        return isLoaded && null != mInMobiBanner;
    }

    /**
     * Validation order: missing id or container gives 50000 when show-after-loaded is set, and
     * missing id gives 50001 otherwise. A non-Activity context gives 50007. Only after these
     * checks is the request callback sent; a non-numeric id then fails with 50015.
     */
    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        String adId = param.getAdUnitId();
        ViewGroup container = param.getContainer();
        // Show-after-loaded needs a container because the banner is added to it from the load
        // callback.
        if (param.isShowAfterLoaded()) {
            if (TextUtils.isEmpty(adId) || container == null) {
                callbackRequestFail(param, listener, 50000);
                return;
            }
        } else {
            if (TextUtils.isEmpty(adId)) {
                callbackRequestFail(param, listener, 50001);
                return;
            }
        }
        // An application context fails here, before any request callback is sent.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        // The flag is cleared before the request goes out, so isLoaded reports false while this
        // load is in flight.
        isLoaded = false;
        callbackRequest(param, listener);
        long boardId;
        try {
            boardId = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            callbackRequestFail(param, listener, 50015);
            return;
        }

        // Reuse path: the preloaded banner gets the full load listener before PreloadManager.load,
        // so its load callbacks reach this request. If independent C2S is set but no banner was
        // preloaded, the else branch builds and loads a fresh one.
        if (param.isIndependentC2S() && null != mInMobiBanner) {
            setInMobiBanner(context, mInMobiBanner, param, listener, container);
            if (mInMobiBanner.getPreloadManager() != null) {
                mInMobiBanner.getPreloadManager().load();
            }
        } else {
            mInMobiBanner = new InMobiBanner(context, boardId);
            setInMobiBanner(context, mInMobiBanner, param, listener, container);
            mInMobiBanner.load();
        }
    }

    /**
     * Called on both load paths before loading starts, so the listener is in place when callbacks
     * arrive.
     */
    private void setInMobiBanner(Context context, InMobiBanner inMobiBanner,
                                 AdParam.Banner param, IAdListener.BannerListener listener,
                                 ViewGroup container) {
        inMobiBanner.setListener(new BannerAdEventListener() {

            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                // isLoaded is set before callbackBannerLoad, so code that reacts to the load
                // callback already sees the ad as ready.
                isLoaded = true;
                callbackBannerLoad(param, listener);
                if (param.isShowAfterLoaded()) {
                    // With show-after-loaded the banner is attached at once, and addBannerView
                    // fires the show callback.
                    addBannerView(context, param, container);
                }
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus adRequestStatus) {
                isLoaded = false;
                // The failure code is the ordinal of InMobi's status enum, or Integer.MIN_VALUE
                // with an empty message when no status is given. This callback reports through the
                // stored mParam and mListener rather than the captured param and listener.
                callbackRequestFail(mParam, mListener
                        , null != adRequestStatus ? adRequestStatus.getStatusCode().ordinal() : Integer.MIN_VALUE
                        , null != adRequestStatus ? adRequestStatus.getMessage() : "");
            }

            // The show callback is fired instead when the view is added to a container, in show or
            // in addBannerView.
            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                //不返回 SHOW
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                callbackBannerClick(param, listener);
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                callbackBannerClose(param, listener);
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {

            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }
        });
        inMobiBanner.setBannerSize(param.getSpecialWidth(), param.getSpecialHeight());
        // Auto refresh follows the stored mParam, while the size comes from the param passed in.
        inMobiBanner.setEnableAutoRefresh(mParam.isRefresh());
        inMobiBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
    }

    @Override
    public void pause() {
        if (null != mInMobiBanner) {
            mInMobiBanner.pause();
        }
    }

    @Override
    public void resume() {
        if (null != mInMobiBanner) {
            mInMobiBanner.resume();
        }
    }

    /**
     * isLoaded is not reset here, but isLoaded() also checks for null, so it reports false after
     * this call.
     */
    @Override
    protected void destroyAd() {
        if (null != mInMobiBanner) {
            mInMobiBanner.destroy();
        }
        mInMobiBanner = null;
    }

    /**
     * Returns false if the show limit blocks the call or if the banner did not end up in the
     * container. On success it fires the show callback and clears isLoaded until the next load.
     */
    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        addBannerView(activity, mInMobiBanner, container);
        // addBannerView catches any exception from addView, so checking the parent is how a failed
        // attach is detected.
        if (mInMobiBanner != null && mInMobiBanner.getParent() != container) {
            return false;
        }
        callbackBannerShow(mParam, mListener);
        isLoaded = false;
        return true;
    }

    /**
     * Overload used by show: it replaces the container's content and gives the banner its own
     * layout params, converting the width and height from dp to px.
     */
    private void addBannerView(Context context, View adView, ViewGroup container) {
        if (container == null) {
            return;
        }
        try {
            container.removeAllViews();
            container.addView(adView, new ViewGroup.LayoutParams(ScreenUtil.dip2px(context, mParam.getSpecialWidth())
                    , ScreenUtil.dip2px(context, mParam.getSpecialHeight())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload used from the load callback: it resizes the container itself rather than the
     * banner. It relies on load having rejected a null container when show-after-loaded is set.
     */
    private void addBannerView(Context context, AdParam.Banner param, ViewGroup container) {
        container.removeAllViews();
        int widthDp = param.getSpecialWidth();
        int heightDp = param.getSpecialHeight();
        LogUtil.i(() -> "InmobiBannerHelper load widthDp:" + widthDp + ",heigthDp:" + heightDp);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // If the container has no layout params yet, its size stays as it is and the banner is
        // added with default params.
        if (layoutParams != null) {
            layoutParams.width = ScreenUtil.dip2px(context, widthDp);
            layoutParams.height = ScreenUtil.dip2px(context, heightDp);
            container.setLayoutParams(layoutParams);
        }
        container.addView(mInMobiBanner);
        callbackBannerShow(mParam, mListener);
    }
}
