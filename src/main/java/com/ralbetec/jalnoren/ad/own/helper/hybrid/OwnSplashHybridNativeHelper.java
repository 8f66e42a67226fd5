/*
 * Adapts the shared splash flow of BaseNativeSplashHelper to this ad source by supplying an
 * OwnNativeHelper. When the splash closes, it releases the placement's video, audio and web
 * resources, and only then calls the base close callback.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 类描述： H5的结构，可以直接看{@link BaseNativeSplashHelper}
 */
public class OwnSplashHybridNativeHelper extends BaseNativeSplashHelper {
    public OwnSplashHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context){
        // A new OwnNativeHelper is created per call, so each splash gets its own rendering state.
        return new OwnNativeHelper(context);
    }

    /**
     * Media is released by placement id. The web resource is released only when mHelper is an
     * OwnNativeHelper, which is the type that holds it.
     */
    @Override
    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener splashListener, boolean isManualClose) {
        //清理视频
        VideoHelper.getDefault().release(getPlacementId());
        //清理音频
        AudioHelper.getDefault().release(getPlacementId());
        //清理网页
        if(mHelper != null && mHelper instanceof OwnNativeHelper){
            ((OwnNativeHelper) mHelper).releaseWebResource();
        }
        // The base class is notified last, after all cleanup above.
        super.callbackSplashClose(param, splashListener,isManualClose);
    }
}
