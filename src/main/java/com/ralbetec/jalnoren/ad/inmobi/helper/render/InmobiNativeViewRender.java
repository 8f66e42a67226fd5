/*
 * Binds a loaded InMobi native ad to the app's native view. The public prepare gathers the views
 * from BaseNativeView and the ad bean. The private prepare then strips null click views, inserts
 * the SDK's primary view into the video container once that container has been laid out, and wires
 * each click view to report the click and open the landing page. Any exception during setup, or
 * later when the primary view is added, is reported to the listener as a render failure with code
 * 50004 and the stack trace text.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.inmobi.ads.InMobiNative;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.inmobi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InmobiNativeViewRender extends BaseNativeViewRender {

    public InmobiNativeViewRender(AdParam.Native param) {
        super(param);
    }

    @Override
    public int getLogoRes() {
        return R.drawable.ad_inmobi_logo;
    }

    @Override
    public void prepare(Activity activity, BaseNativeView nativeView, AdNativeBean nativeGetBean, ViewGroup dislikeView,
                        IBaseNativeViewListener nativeViewListener, int appIconDrawableId) {
        try {
            // When checkNull returns true, nothing is prepared and no failure callback is sent
            // from here.
            if(checkNull(activity, nativeView, nativeGetBean, dislikeView, nativeViewListener)){
                return;
            }
            super.prepare(activity, nativeView, nativeGetBean, dislikeView, nativeViewListener, appIconDrawableId);

            // Prefers the SDK singleton's context and falls back to the dislike view's context
            // when the singleton has none.
            Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance().getContext() : dislikeView.getContext();

            ImageView adLogoView = nativeView.getDislikeView();

            AdNativeContentBean contentBean = nativeGetBean.getContent();
            View creativeView = nativeView.getCreativeView();
            ViewGroup rootView = nativeView.getRootView();

            int mode = nativeGetBean.getMode();
            ViewGroup videoLayout = nativeView.getVideoLayout();
            List<View> creativeViewList = new ArrayList<>();
            List<ImageView> imageViewList = nativeView.getImageViewList();
            if (creativeView != null) {
                creativeViewList.add(creativeView);
            }
            List<View> clickViewList = nativeView.getToLandingPageClickViewList();
            if (clickViewList != null && !clickViewList.isEmpty()) {
                // Landing-page click views are appended to the base class's mClickViewList, which
                // is the list passed on for click wiring.
                mClickViewList.addAll(clickViewList);
            }
            // The content object must be an InMobiNative; any other type throws
            // ClassCastException, which the catch below reports as a render failure.
            prepare(context, contentBean.getObject(), rootView,adLogoView,
                    mode, videoLayout, dislikeView,
                    mClickViewList, creativeViewList, imageViewList, getNativeViewCallback(nativeViewListener));
        } catch (Exception e) {
            LogUtil.e(() -> "InmobiNativeViewRender prepare", e);
            if (nativeViewListener != null) {
                nativeViewListener.onAdRenderFail(50004,
                        CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }
    }

    private void prepare(Context context, Object object, ViewGroup rootView,
                         View adLogoView, int mode, ViewGroup videoLayout, ViewGroup dislikeView,
                         List<View> clickViewList, List<View> creativeViewList,
                         List<ImageView> imageViewList, IBaseNativeViewListener nativeViewListener) {

        final InMobiNative ad = (InMobiNative) object;

        if (clickViewList != null) {
            // Removal goes through the iterator so the list can shrink while it is walked, without
            // a ConcurrentModificationException.
            Iterator<View> iterator = clickViewList.iterator();
            while (iterator.hasNext()) {
                View view = iterator.next();
                if (view == null) {
                    iterator.remove();
                }
            }
        }
        if (videoLayout != null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
            // With no click views left, the video container itself becomes the only click target.
            if (clickViewList.isEmpty()) {
                clickViewList.add(videoLayout);
            }
            // 布局完成后按容器宽度添加广告主视图
            videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        // Removed first so the primary view is added only once, even though global
                        // layout fires on every layout pass.
                        videoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The width is read here because it is zero before the first layout; for a
                        // container laid out 1080 pixels wide, the SDK builds its view for 1080.
                        View view = ad.getPrimaryViewOfWidth(context, null,
                                rootView, videoLayout.getWidth());
                        videoLayout.addView(view);
                    } catch (Exception e){
                        e.printStackTrace();
                        if (nativeViewListener != null) {
                            nativeViewListener.onAdRenderFail(50004,
                                    CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
                        }
                    }
                }
            });
        } else {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
        }


        if (clickViewList != null && !clickViewList.isEmpty()) {
            for (View clickView: clickViewList) {
                // Each listener is wrapped in OnLimitClickHelper, and every remaining click view
                // triggers the same click report on the ad.
                clickView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.reportAdClickAndOpenLandingPage();
                    }
                }));
            }
        }
    }

}
