package com.ralbetec.jalnoren.ad.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's view of a native ad. The app gives its layout ({@link #getLayout()}) and the views the
 * SDK needs (click, close, images, video, logo ...); the SDK puts the root into the ad's
 * container, calls {@link #showNative} for the app to fill it, and wires clicks and media.
 */
public abstract class BaseNativeView {
    private ViewGroup mRootView;
    private ViewChangeNotifier mViewChangeNotifier;

    /** Told which container the view was moved to, when one view serves several ads. */
    public interface ViewChangeNotifier {
        void onViewChange(ViewGroup container);
    }

    /** The view's layout, made once. */
    public abstract ViewGroup getLayout();

    public ViewGroup getRootView() {
        if (mRootView == null) {
            mRootView = getLayout();
            onRootViewCreate(mRootView);
        }
        return mRootView;
    }

    public void onRootViewCreate(ViewGroup rootView) {
    }

    /** Fills the view with the ad; the close views report a close. */
    public void showNative(AdParam.Native param, AdNativeBean adNativeBean, ViewGroup container, IBaseNativeViewListener listener) {
        List<View> closeViews = getCloseViewList();
        if (closeViews != null && listener != null) {
            for (View view : closeViews) {
                if (view != null) {
                    view.setOnClickListener(v -> listener.onAdClose());
                }
            }
        }
        if (mViewChangeNotifier != null) {
            mViewChangeNotifier.onViewChange(container);
        }
    }

    /** The ad is over: the view leaves the screen. */
    public void destroyNative() {
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setViewChangeNotifier(ViewChangeNotifier notifier) {
        mViewChangeNotifier = notifier;
    }

    /** The views that open the ad. */
    public List<View> getClickViewList() {
        return new ArrayList<>();
    }

    public List<View> getCloseViewList() {
        return new ArrayList<>();
    }

    public List<View> getToLandingPageClickViewList() {
        return getClickViewList();
    }

    public List<View> getPlayAudioViewList() {
        return new ArrayList<>();
    }

    public List<ImageView> getImageViewList() {
        return new ArrayList<>();
    }

    public ViewGroup getVideoLayout() {
        return null;
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public View getTitleView() {
        return null;
    }

    public View getDescView() {
        return null;
    }

    public View getCreativeView() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public View getSourceView() {
        return null;
    }

    public View getReplayView() {
        return null;
    }

    public ImageView getDislikeView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    /** The app's own ad badge; 0 takes the network's. */
    public int getLogoRes() {
        return 0;
    }

    public MediaInterface getMediaInterface() {
        return null;
    }
}
