/*
 * Base for a network's native ad render, holding the request's placement and unit ids and the
 * views that should open the ad. A subclass's prepare runs after this one clears the click list,
 * then fills it. getNativeViewCallback wraps the app's listener so every event is posted through
 * ThreadHelper, and a show or close reaches the app only once per wrapper.
 * changeVideoAndImageVisible switches between the video layout and the images and trims the click
 * list to match.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A network's render of a native ad in the app's view: which views open the ad, media in the
 * video layout, and the show and click reports.
 */
public abstract class BaseNativeViewRender {
    /**
     * May be null, in which case both ids stay null.
     */
    protected final AdParam.Native mBaseParam;
    /**
     * Filled per render by subclasses; prepare empties it so views from an earlier ad do not stay
     * clickable.
     */
    protected final List<View> mClickViewList = new ArrayList<>();
    protected String mPlacementId;
    protected String mAdUnitId;

    public BaseNativeViewRender(AdParam.Native param) {
        mBaseParam = param;
        if (param != null) {
            mPlacementId = param.getPlacementId();
            mAdUnitId = param.getAdUnitId();
        }
    }

    /** The network's ad badge. */
    public int getLogoRes() {
        // Returns 0 unless a subclass overrides it.
        return 0;
    }

    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup container,
                        IBaseNativeViewListener listener, int viewType) {
        // Subclasses are expected to call this first, before adding their own click views.
        mClickViewList.clear();
    }

    /** True (and the failure reported) when something to render is missing. */
    protected boolean checkNull(Activity activity, BaseNativeView nativeView, AdNativeBean adNativeBean, ViewGroup container,
                                IBaseNativeViewListener listener) {
        // A null listener alone is not a failure. Only the four render inputs are checked, and the
        // failure is reported with code 50004 when a listener exists.
        if (activity == null || nativeView == null || adNativeBean == null || container == null) {
            if (listener != null) {
                listener.onAdRenderFail(50004, "render null: activity=" + activity + ",view=" + nativeView
                        + ",bean=" + adNativeBean + ",container=" + container);
            }
            return true;
        }
        return false;
    }

    /** The listener on the main thread, with the show and the close reported once. */
    protected IBaseNativeViewListener getNativeViewCallback(final IBaseNativeViewListener listener) {
        // Each call builds a new wrapper with its own flags, so the once-only rule holds per
        // wrapper, not per ad.
        return new IBaseNativeViewListener() {
            private boolean shown;
            private boolean closed;

            @Override
            public void onAdClick() {
                ThreadHelper.postUiThread(() -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                });
            }

            @Override
            public void onAdClose() {
                ThreadHelper.postUiThread(() -> {
                    // The flag is read and set only inside the posted task. A call with a null
                    // listener leaves it false, so a later wrapper call can still report the
                    // close.
                    if (!closed && listener != null) {
                        closed = true;
                        listener.onAdClose();
                    }
                });
            }

            @Override
            public void onAdShow() {
                ThreadHelper.postUiThread(() -> {
                    // Same once-only rule as the close. Two show calls post two tasks, but only
                    // the first one to run reaches the listener.
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow();
                    }
                });
            }

            @Override
            public void onEventCallBack(int eventType) {
                ThreadHelper.postUiThread(() -> {
                    if (listener != null) {
                        listener.onEventCallBack(eventType);
                    }
                });
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                ThreadHelper.postUiThread(() -> {
                    if (listener != null) {
                        listener.onAdRenderFail(code, msg);
                    }
                });
            }
        };
    }

    /**
     * Shows either the video layout or the images; click views that end up hidden are dropped
     * from the click list.
     */
    protected void changeVideoAndImageVisible(List<ImageView> imageList, ViewGroup videoLayout, List<View> clickViewList, boolean showVideo) {
        if (videoLayout != null) {
            // With showVideo true the layout becomes VISIBLE and the images GONE, and the reverse
            // with false.
            videoLayout.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        }
        if (imageList != null) {
            for (ImageView imageView : imageList) {
                if (imageView != null) {
                    imageView.setVisibility(showVideo ? View.GONE : View.VISIBLE);
                }
            }
        }
        if (clickViewList != null) {
            // The views to remove are gathered first and removed afterwards, because removing from
            // the list while the for-each runs over it would throw
            // ConcurrentModificationException.
            List<View> hidden = new ArrayList<>();
            for (View view : clickViewList) {
                // This checks each view's own flag, so a view hidden before this call is dropped
                // too. Null entries stay in the list.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    hidden.add(view);
                }
            }
            clickViewList.removeAll(hidden);
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
