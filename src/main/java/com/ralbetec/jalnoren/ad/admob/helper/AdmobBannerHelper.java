/*
 * Wraps one Google AdView as a banner for the ad core. load builds the view and requests an ad,
 * the SDK listener forwards events to the core's callback methods, and show attaches the view to a
 * caller's container. isLoaded and mAdView are shared across these methods, so load must run
 * before show. destroyAd releases the view and clears the flag.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

public class AdmobBannerHelper extends BaseBannerHelper {

    private boolean isLoaded;
    private AdView mAdView;

    public AdmobBannerHelper(Context context) {
        super(context);
    }

    /**
     * Empties the container first so it holds only the banner. Exceptions from addView, such as
     * the view already having another parent, are printed and ignored.
     */
    private void addBannerView(View bannerView, ViewGroup containerView) {
        if (bannerView == null || containerView == null) {
            return;
        }
        try {
            containerView.removeAllViews();
            containerView.addView(bannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is detached before destroy so no events reach the core after teardown.
     */
    @Override
    protected void destroyAd() {
        if (mAdView != null) {
            mAdView.setAdListener(null);
            mAdView.destroy();
        }
        mAdView = null;
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        // True only after onAdLoaded and before the first impression, since an impression clears
        // the flag.
        return isLoaded && (mAdView != null);
    }

    @Override
    public void load(Context activity, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(activity, param, listener);
        String posId = param.getAdUnitId();
        // A missing ad unit id fails at once with code 50001 and creates no view.
        if (TextUtils.isEmpty(posId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        mAdView = new AdView(activity);
        // A width of exactly 320 dp uses the fixed standard banner size. Any other width, for
        // example 360, requests an anchored adaptive size for that width in the current
        // orientation.
        final AdSize adSize = mParam.getSpecialWidth() == 320 ? AdSize.BANNER : AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, mParam.getSpecialWidth());
        LogUtil.iP(param.getPlacementId(), "Core", () -> "AdmobBannerHelper load widthDp:" + mParam.getSpecialWidth() + "/" + adSize.toString());
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(posId);
        // Keeps focus from moving into views inside the ad.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A null error is reported as Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, error != null ? error.getCode() : Integer.MIN_VALUE, error != null ? AdmobUtil.handleErrorMessage(error.getCode(), error.getMessage()) : "");
            }

            @Override
            public void onAdImpression() {
                callbackBannerShow(mParam, mListener);
                // After the first impression isLoaded returns false, so the shown view is not
                // counted as a fresh ad.
                isLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                isLoaded = true;
                callbackBannerLoad(param, listener);
                mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue == null) {
                            return;
                        }
                        // Converts micro-units to whole units, e.g. 1500000 micros gives 1.5 as
                        // the ad unit's show revenue.
                        long micros = adValue.getValueMicros();
                        if (getAdUnit() != null) {
                            getAdUnit().setShowRevenue(micros / 1E06F);
                        }
                    }
                });
            }

        });
        AdRequest adRequest = (new AdRequest.Builder()).build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public boolean show(Activity activity, ViewGroup adContainer, AdNativeBean adObj) {
        // A true result from the limit check means showing is blocked, so nothing is attached.
        if (checkShowLimitWithContainer(activity, mParam, mListener, adContainer, adObj)) {
            return false;
        }
        addBannerView(mAdView, adContainer);
        // Reports success when the view ended up in this container, and also when the view or the
        // container is null.
        return mAdView == null || adContainer == null || mAdView.getParent() == adContainer;
    }
}
