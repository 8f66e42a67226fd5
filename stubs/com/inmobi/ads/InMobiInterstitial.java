// Stand-in for the InMobi SDK's InMobiInterstitial (also its rewarded ads): shown, it is a dialog with the word
// "InMobi" over the activity it was made with; closing it unlocks the reward, then dismisses the ad. Made with
// another context it can't be shown (display failed).
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private final Context context;
    private final long placementId;
    private InterstitialAdEventListener listener;
    private AdMetaInfo info;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                InMobiAds.answer(placementId, (meta, error) -> {
                    if (error != null) {
                        listener.onAdFetchFailed(InMobiInterstitial.this, error);
                    } else {
                        listener.onAdFetchSuccessful(InMobiInterstitial.this, meta);
                    }
                });
            }

            @Override
            public void load() {
                InMobiInterstitial.this.load();
            }
        };
    }

    public void load() {
        InMobiAds.answer(placementId, (meta, error) -> {
            info = meta;
            if (error != null) {
                listener.onAdLoadFailed(this, error);
            } else {
                listener.onAdLoadSucceeded(this, meta);
            }
        });
    }

    public boolean isReady() {
        return info != null;
    }

    public void show() {
        if (info == null || !(context instanceof Activity)) {
            listener.onAdDisplayFailed(this);
            return;
        }
        AdMetaInfo shown = info;
        info = null;
        InMobiAds.showFullScreen((Activity) context, () -> listener.onAdClicked(this, new HashMap<>()), () -> {
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
        listener.onAdDisplayed(this, shown);
    }
}
