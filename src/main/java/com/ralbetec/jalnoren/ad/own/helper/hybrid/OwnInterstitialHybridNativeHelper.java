/*
 * Adapts the shared interstitial flow of BaseNativeInterstitialHelper to this ad source by
 * supplying an OwnNativeHelper. When the interstitial closes, it releases the placement's video,
 * audio and web resources, and then hands over to the base close callback.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

/**
 * 类描述： H5的结构，可以直接看{@link BaseNativeInterstitialHelper}
 */
public class OwnInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {
    public OwnInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context){
        // Each call builds a new OwnNativeHelper, which the base class keeps as mHelper.
        return new OwnNativeHelper(context);
    }

    /**
     * Video and audio are released by placement id. The web resource is released only if mHelper
     * is an OwnNativeHelper, because that is the type that owns web content.
     */
    @Override
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean isManualClose) {
        //清理视频
        VideoHelper.getDefault().release(getPlacementId());
        //清理音频
        AudioHelper.getDefault().release(getPlacementId());
        //清理网页
        if(mHelper != null && mHelper instanceof OwnNativeHelper){
            ((OwnNativeHelper) mHelper).releaseWebResource();
        }
        // Calling the base class after cleanup means a listener reacting to the close never sees
        // media still playing.
        super.callbackInterstitialClose(param, listener,isManualClose);
    }
}
