/*
 * Supplies BaseNativeInterstitialHelper with its native helper. Each getNativeHelper call returns
 * a new AdmobNativeHelper for the context passed in. The constructor only forwards its context.
 */
package com.ralbetec.jalnoren.ad.admob.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;

/**
 * An AdMob native ad shown as an interstitial, see {@link BaseNativeInterstitialHelper}.
 */
public class AdmobInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {
    public AdmobInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new AdmobNativeHelper(context);
    }
}
