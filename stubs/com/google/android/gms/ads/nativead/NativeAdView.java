// Stand-in for Google Mobile Ads' NativeAdView: the app's views of a native ad. Once the ad is set and the view is on
// screen it reports the impression and its revenue; a tap on any of the ad's views is a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private NativeAd nativeAd;
    private boolean seen;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setAdvertiserView(View view) {
        assetViews.add(view);
    }

    public void setImageView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
        if (view.getChildCount() > 0) {
            assetViews.add(view.getChildAt(0));
        }
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        seen = false;
        for (View view : assetViews) {
            view.setOnClickListener(v -> {
                if (ad.adListener != null) {
                    ad.adListener.onAdClicked();
                }
            });
        }
        if (isAttachedToWindow()) {
            impression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        if (nativeAd != null && !seen) {
            seen = true;
            if (nativeAd.adListener != null) {
                nativeAd.adListener.onAdImpression();
            }
            MobileAds.paid(nativeAd.paidListener);
        }
    }
}
