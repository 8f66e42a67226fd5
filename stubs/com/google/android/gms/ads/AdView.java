// Stand-in for Google Mobile Ads' AdView: a banner. Once loaded it shows the word "AdMob"; shown on screen it
// reports its impression and revenue, and a tap on it is a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private String adUnitId;
    private boolean loaded;
    private boolean seen;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size is ignored here; the SDK keeps it, and its loadAd throws when size or unit id is unset.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adUnitId, () -> {
            loaded = true;
            seen = false;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("AdMob");
            text.setBackgroundColor(Color.rgb(52, 168, 83));
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (isAttachedToWindow()) {
                impression();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impression();
    }

    private void impression() {
        // Without an AdListener no impression or paid event happens here; the SDK reports them
        // regardless.
        if (loaded && !seen && adListener != null) {
            seen = true;
            adListener.onAdImpression();
            MobileAds.paid(paidListener);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
    }
}
