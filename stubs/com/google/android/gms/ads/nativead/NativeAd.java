// Stand-in for Google Mobile Ads' NativeAd: a filled native ad with a headline, body, advertiser and call to
// action and one image, a plain green 16:9 picture given as a data URI (no icon, no video). Its events go to the
// loader's AdListener.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    final AdListener adListener;
    OnPaidEventListener paidListener;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public String getHeadline() {
        return "AdMob native ad";
    }

    public String getBody() {
        return "An ad from AdMob";
    }

    public String getAdvertiser() {
        return "AdMob";
    }

    public String getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image() {
            @Override
            public Uri getUri() {
                return Uri.parse("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mMwWRFMEmIY1TAoNAAAxk+qcUGd2O0AAAAASUVORK5CYII=");
            }
        });
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return new MediaContent() {
            @Override
            public boolean hasVideoContent() {
                return false;
            }

            @Override
            public float getDuration() {
                return 0;
            }
        };
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void destroy() {
    }
}
