/*
 * Adapts the shared banner flow of BaseNativeBannerHelper to this ad source by supplying an
 * OwnNativeHelper. On close, it frees the video, audio and web resources held for this placement,
 * and only then runs the base close callback.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 类描述： H5的结构，可以直接看{@link BaseNativeBannerHelper}
 */
public class OwnBannerHybridNativeHelper extends BaseNativeBannerHelper {
    public OwnBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context){
        // A fresh OwnNativeHelper is created on each call, so no native state is shared between
        // banner instances.
        return new OwnNativeHelper(context);
    }

    /**
     * Cleanup is keyed by the placement id, so only this placement's media players are released.
     * The web resource is released only when the current helper really is an OwnNativeHelper.
     */
    @Override
    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener bannerListener, boolean isManualClose) {
        //清理视频
        VideoHelper.getDefault().release(getPlacementId());
        //清理音频
        AudioHelper.getDefault().release(getPlacementId());
        //清理网页
        if(mHelper != null && mHelper instanceof OwnNativeHelper){
            ((OwnNativeHelper) mHelper).releaseWebResource();
        }
        // The base callback runs last, so listeners hear about the close only after the resources
        // are gone.
        super.callbackBannerClose(param, bannerListener,isManualClose);
    }
}
