package com.jalnoren.plugin.adbase.interstitial

import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.INativeElementLimit

/** An interstitial needs a picture: native ads without one are not used. */
class InterstitialNativeElementLimit : INativeElementLimit {
    override fun getNativeElementLimitList(): List<Int> = listOf(AdParam.NativeElementLimit.IMAGE)
}
