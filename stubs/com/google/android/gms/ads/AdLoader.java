// Stand-in for Google Mobile Ads' AdLoader: loads native ads of a unit; each filled ad reaches the listener the
// app gave, one after another (an empty unit id gets no fill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * Every requested ad fills here; the SDK caps count at five and may fill fewer.
     */
    public void loadAds(AdRequest request, int count) {
        pending = count;
        MobileAds.answer(adUnitId, () -> {
            while (pending > 0) {
                pending--;
                nativeListener.onNativeAdLoaded(new NativeAd(adListener));
            }
        }, error -> {
            pending = 0;
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * Options are ignored, unlike the SDK, which applies them to requested native ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
