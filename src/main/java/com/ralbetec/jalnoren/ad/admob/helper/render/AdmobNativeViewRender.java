/*
 * Shows an AdMob native ad inside views taken from a BaseNativeView. The public prepare checks its
 * arguments, calls the base prepare, picks a context and passes the ad object, the inherited click
 * list and the views to the private prepare. That method wraps or reuses a NativeAdView, registers
 * each asset view on it, attaches a MediaView and binds the ad. Exceptions on the public path are
 * logged and reported as 50004. Render failures are reported as 50014 when there is no child to
 * wrap and 50010 when there is no video layout.
 */
package com.ralbetec.jalnoren.ad.admob.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.admob.R;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdmobNativeViewRender extends BaseNativeViewRender {

    public AdmobNativeViewRender(AdParam.Native param) {
        super(param);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_admob_ad_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean nativeBean, ViewGroup rootView, IBaseNativeViewListener callback, int adDown) {
        try {
            // When checkNull returns true this method returns at once and does not call callback
            // itself.
            if (checkNull(activity, nativeView, nativeBean, rootView, callback)) {
                return;
            }
            // The base prepare runs before binding, and the binding step then reads the inherited
            // mClickViewList and mPlacementId.
            super.prepare(activity, nativeView, nativeBean, rootView, callback, adDown);
            // Prefers the SDK-wide context and falls back to the root view's own context.
            Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : rootView.getContext();
            AdNativeContentBean contentBean = nativeBean.getContent();
            int mode = nativeBean.getMode();
            ViewGroup videoAdView = nativeView.getVideoLayout();//系统渲染视频内容容器View
            ViewGroup adContainer = nativeView.getAdContainer();//自定义渲染才有，系统渲染为null
            List<ImageView> imageList = nativeView.getImageViewList();//系统渲染图片，自定义渲染多图，为一图时取第0位
            // Downstream failures go through the wrapper from getNativeViewCallback, while the
            // catch block below reports to the raw callback.
            prepare(context, contentBean.getObject(), rootView, mode, adContainer, mClickViewList, videoAdView, imageList, getNativeViewCallback(callback), nativeView);
        } catch (Exception e) {
            LogUtil.e(() -> "AdmobNativeViewRender prepare", e);
            if (callback != null) {
                callback.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    /**
     * Binds the caller's views to a NativeAdView. When adContainer is null, the first child of
     * rootView is moved inside a new NativeAdView, which takes its slot and layout params at index 0,
     * with the child filling it at full size.
     */
    private void prepare(Context context, Object adObject, ViewGroup rootView, int mode, ViewGroup adContainer, List<View> clickList, ViewGroup videoAdView, List<ImageView> imageList, IBaseNativeViewListener callback, BaseNativeView nativeView) {
        // If the content object is not a NativeAd, this cast throws, and the public prepare
        // reports that as 50004.
        NativeAd nativeAd = (NativeAd) adObject;
        NativeAdView googleView;
        if (adContainer == null) {//系统渲染
            if (rootView == null || rootView.getChildCount() < 1) {
                if (callback != null) {
                    callback.onAdRenderFail(50014, "");
                }
                return;
            }
            View childView = rootView.getChildAt(0);
            ViewGroup.LayoutParams childParams = childView.getLayoutParams();
            // The child must be detached first, because Android allows a view only one parent and
            // addView on a view that still has a parent throws IllegalStateException.
            rootView.removeViewAt(0);
            googleView = new NativeAdView(context);
            googleView.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // With children [A, B], rootView ends up as [NativeAdView(A), B], and the wrapper
            // keeps A's old layout params.
            rootView.addView(googleView, 0, childParams);
        } else {//自定义渲染
            // In custom rendering the container must itself be a NativeAdView, or this cast
            // throws.
            googleView = (NativeAdView) adContainer;
        }
        // Each asset view is registered only when the BaseNativeView provides it.
        if (nativeView.getTitleView() != null) {
            googleView.setHeadlineView(nativeView.getTitleView());
        }
        if (nativeView.getDescView() != null) {
            googleView.setBodyView(nativeView.getDescView());
        }
        if (nativeView.getCreativeView() != null) {
            googleView.setCallToActionView(nativeView.getCreativeView());
        }
        if (nativeView.getIconView() != null) {
            googleView.setIconView(nativeView.getIconView());
        }
        if (nativeView.getSourceView() != null) {
            googleView.setAdvertiserView(nativeView.getSourceView());
        }
        if (imageList != null && !imageList.isEmpty()) {
            // Only the first image is registered, even when several are given.
            googleView.setImageView(imageList.get(0));
        }
        if (clickList != null) {
            // Removing through the iterator avoids ConcurrentModificationException, and it prunes
            // the caller's list in place.
            Iterator<View> iterator = clickList.iterator();
            while (iterator.hasNext()) {
                View mClickView = iterator.next();
                if (mClickView == null) {
                    iterator.remove();
                }
            }
        }
        if (videoAdView != null) {
            changeVideoAndImageVisible(imageList, videoAdView, clickList, true);
            // If no click views remain, the video container becomes the click target, so [null] is
            // pruned to [] and then becomes [videoAdView].
            if (clickList != null && clickList.isEmpty()) {
                clickList.add(videoAdView);
            } else if (clickList == null) {
                clickList = new ArrayList<>();
                clickList.add(videoAdView);
            }
            MediaView mediaView;
            if (videoAdView instanceof MediaView) {
                mediaView = (MediaView) videoAdView;
            } else {
                // A container that is not a MediaView is cleared and given a MediaView that fills
                // it.
                videoAdView.removeAllViews();
                mediaView = new MediaView(context);
                videoAdView.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mediaView.setMediaContent(nativeAd.getMediaContent());
            googleView.setMediaView(mediaView);
            // setNativeAd comes after every asset view, including the media view, has been
            // registered.
            googleView.setNativeAd(nativeAd);
        } else {
            // Without a video layout, the ad is never bound to googleView, even though in system
            // rendering the wrapper has already replaced the child.
            LogUtil.eP(mPlacementId,() -> "AdMob广告需要videolayout容器存放指定的广告商View, 否则展示将无效");
            callback.onAdRenderFail(50010, "AdMob广告需要videolayout容器存放指定的广告商View, 否则无法展示");
        }
    }
}
