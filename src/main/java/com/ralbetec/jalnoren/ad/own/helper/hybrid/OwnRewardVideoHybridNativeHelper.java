/*
 * Adapts the shared reward-video flow of BaseNativeRewardVideoHelper to this ad source by
 * supplying an OwnNativeHelper. On close, it releases the placement's video, audio and web
 * resources before the base callback runs. Mute requests from the base class are forwarded to the
 * native helper.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnRewardVideoHybridNativeHelper extends BaseNativeRewardVideoHelper {
    public OwnRewardVideoHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call builds a new OwnNativeHelper for the base class to hold as mHelper.
        return new OwnNativeHelper(context);
    }

    /**
     * Cleanup order is video, then audio, both by placement id, then web content when the helper
     * is an OwnNativeHelper.
     */
    @Override
    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener rewardVideoListener, boolean isManualClose) {
        //清理视频
        VideoHelper.getDefault().release(getPlacementId());
        //清理音频
        AudioHelper.getDefault().release(getPlacementId());
        //清理网页
        if (mHelper != null && mHelper instanceof OwnNativeHelper) {
            ((OwnNativeHelper) mHelper).releaseWebResource();
        }
        // The base close callback runs only after everything above has been released.
        super.callbackRewardVideoClose(param, rewardVideoListener, isManualClose);
    }

    @Override
    protected void mute() {
        // Without a helper there is nothing playing, so the mute request is dropped.
        if(mHelper != null){
            ((OwnNativeHelper) mHelper).setMute();
        }
    }
}
