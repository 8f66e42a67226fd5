// Stand-in for SVGAPlayer-Android's view, which no registry here serves: an ImageView that keeps
// the animation state and reports steps to its callback, but draws no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Keeps only the playback state: startAnimation sets a flag and never advances frames, so onRepeat
 * is never called and onStep fires only from stepToFrame, whereas the library animates and reports
 * each frame.
 */
public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean animating;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /**
     * The flag is ignored here, so detaching never clears the video item, unlike the library,
     * which clears it on detach when the flag is set.
     */
    public void setClearsAfterDetached(boolean clearsAfterDetached) {
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (videoItem != null) {
            animating = true;
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        animating = andPlay;
        if (callback != null) {
            // The percentage is always 0 here, whereas the library passes how far through the
            // animation the frame is.
            callback.onStep(frame, 0);
        }
    }

    public void pauseAnimation() {
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        boolean was = animating;
        animating = false;
        if (clear) {
            clear();
        }
        if (was && callback != null) {
            callback.onFinished();
        }
    }

    public void clear() {
        videoItem = null;
    }
}
