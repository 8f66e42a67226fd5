/*
 * Plugs InMobi's native helper into the shared native-as-interstitial flow, so the interstitial is
 * loaded and shown from an InMobi native ad.
 */
package com.ralbetec.jalnoren.ad.inmobi.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.inmobi.helper.InmobiNativeHelper;

/**
 * An InMobi native ad shown as an interstitial, see {@link BaseNativeInterstitialHelper}.
 */
public class InmobiInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {
    public InmobiInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        // Each call creates a new InmobiNativeHelper, so calls share no native state.
        return new InmobiNativeHelper(context);
    }
}
