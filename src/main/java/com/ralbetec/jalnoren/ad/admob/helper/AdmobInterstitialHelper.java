/*
 * Loads one AdMob interstitial per load call and shows it at most once. load requests the ad
 * asynchronously; success stores the ad, sets the loaded flag, reports the load and attaches a
 * revenue listener, while failure clears both. show installs full-screen callbacks that forward
 * clicks, dismissals, render failures and impressions to the base helper, then displays the ad.
 */
package com.ralbetec.jalnoren.ad.admob.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;

public class AdmobInterstitialHelper extends BaseInterstitialHelper {

    private InterstitialAd mInterstitialAd;
    private boolean isLoaded;

    public AdmobInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // No destroy call is made on the interstitial; teardown only drops the reference and the
        // flag.
        mInterstitialAd = null;
        isLoaded = false;
    }

    @Override
    public boolean isLoaded(){
        return isLoaded && (mInterstitialAd != null);
    }

    @Override
    public void load(Context activity, final AdParam.Interstitial param, final IAdListener.InterstitialListener listener) {
        super.load(activity, param, listener);
        String posId = param.getAdUnitId();
        if (TextUtils.isEmpty(posId)) {
            // An empty ad unit id fails at once with code 50001 without calling the SDK.
            callbackRequestFail(param, listener, 50001);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        AdRequest adRequest = (new AdRequest.Builder()).build();
        InterstitialAd.load(activity, posId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isLoaded = true;
                callbackInterstitialLoad(param, listener);
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue == null) {
                            return;
                        }
                        long micros = adValue.getValueMicros();
                        if (getAdUnit() != null) {
                            // Paid-event micros are converted to currency units, so 1500000 micros
                            // becomes 1.5, and skipped when no ad unit exists.
                            getAdUnit().setShowRevenue(micros / 1E06F);
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                isLoaded = false;
                mInterstitialAd = null;
                // A null error is reported as Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, error != null ? error.getCode() : Integer.MIN_VALUE, error != null ? AdmobUtil.handleErrorMessage(error.getCode(), error.getMessage()) : "");
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adObj) {
        // A true result from the base limit check refuses the show and returns false.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        // The callback is installed before show so the first full-screen events are caught.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                callbackInterstitialClose(mParam, mListener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                if (error == null) {
                    // Without an SDK error object, the render failure is reported with code 50010.
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, error.getCode(), AdmobUtil.handleErrorMessage(error.getCode(), error.getMessage()));
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                callbackInterstitialShow(mParam, mListener);
                // Dropping the ad once it appears makes each loaded interstitial single-use, so
                // another load is needed before the next show.
                mInterstitialAd = null;
            }
        });
        mInterstitialAd.show(activity);
        // The flag is cleared right after show is invoked, ahead of the full-screen callbacks, so
        // isLoaded reports false while the ad is displayed.
        isLoaded = false;
        return true;
    }
}
