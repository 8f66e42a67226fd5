// Stand-in for the IronSource SDK's IronSourceBannerLayout: a LevelPlay banner that, once loaded, shows the word
// "LevelPlay"; on screen it reports its impression, and a tap on it is a click.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Shows a fixed orange text view rather than a network's ad creative, and counts one impression
 * per fill, either when it is attached or at once if it is already attached.
 */
public class IronSourceBannerLayout extends FrameLayout {
    LevelPlayBannerListener listener;
    private AdInfo info;
    private boolean seen;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    void fill(AdInfo adInfo) {
        info = adInfo;
        seen = false;
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("LevelPlay");
        text.setBackgroundColor(Color.rgb(230, 81, 0));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(adInfo);
            }
        });
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdLoaded(adInfo);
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
        if (info != null && !seen) {
            seen = true;
            IronSource.impression(info.getInstanceId());
        }
    }
}
