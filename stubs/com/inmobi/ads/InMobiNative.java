// Stand-in for the InMobi SDK's InMobiNative: a filled native ad with a title, description and call to action (no
// icon); its primary view is the word "InMobi", which reports the impression once made.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

public class InMobiNative {
    private final long placementId;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) {
    }

    public void load() {
        InMobiAds.answer(placementId, (info, error) -> {
            if (error != null) {
                listener.onAdLoadFailed(this, error);
            } else {
                listener.onAdLoadSucceeded(this, info);
            }
        });
    }

    /**
     * The title, description and call to action are fixed texts here; the real SDK returns the
     * loaded ad's own.
     */
    public String getAdTitle() {
        return "InMobi native ad";
    }

    public String getAdDescription() {
        return "An ad from InMobi";
    }

    /**
     * This is always empty here; the real SDK gives the ad's icon URL.
     */
    public String getAdIconUrl() {
        return "";
    }

    public String getAdCtaText() {
        return "Open";
    }

    public boolean isAppDownload() {
        return false;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView text = new TextView(context);
        text.setText("InMobi");
        text.setBackgroundColor(Color.rgb(0, 120, 215));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdImpressed(this));
        return text;
    }

    /**
     * Only the click is reported and no landing page opens, unlike in the real SDK.
     */
    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
    }

    public void destroy() {
    }
}
