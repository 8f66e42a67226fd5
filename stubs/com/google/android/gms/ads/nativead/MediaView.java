// Stand-in for Google Mobile Ads' MediaView: shows a native ad's media, here the word "AdMob".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    /**
     * Content is ignored; the SDK renders the ad's image or video.
     */
    public void setMediaContent(MediaContent content) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("AdMob");
        text.setBackgroundColor(Color.rgb(52, 168, 83));
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
