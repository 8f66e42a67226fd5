// Stand-in for the InMobi SDK's InMobiBanner: a banner that, once loaded, shows the word "InMobi"; a tap on it is a
// click.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;

    public enum AnimationType {
        ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS
    }

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The size is ignored, so the banner fills whatever layout it is given; the real SDK requests
     * an ad of this size.
     */
    public void setBannerSize(int widthDp, int heightDp) {
    }

    /**
     * Nothing here ever refreshes the banner; the real banner reloads on its own while auto
     * refresh is on.
     */
    public void setEnableAutoRefresh(boolean enable) {
    }

    public void setAnimationType(AnimationType type) {
    }

    public void load() {
        InMobiAds.answer(placementId, (info, error) -> {
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("InMobi");
            text.setBackgroundColor(Color.rgb(0, 120, 215));
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> listener.onAdClicked(this, new HashMap<>()));
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoadSucceeded(this, info);
        });
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                InMobiAds.answer(placementId, (info, error) -> {
                    if (error != null) {
                        listener.onAdFetchFailed(InMobiBanner.this, error);
                    } else {
                        listener.onAdFetchSuccessful(InMobiBanner.this, info);
                    }
                });
            }

            @Override
            public void load() {
                InMobiBanner.this.load();
            }
        };
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
