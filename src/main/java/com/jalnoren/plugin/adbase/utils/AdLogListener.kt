/*
 * Serves as both a native and an interstitial listener. It writes each load, show, click, close
 * and failure to the ad log under the placement's name tag and does nothing else with the events.
 */
package com.jalnoren.plugin.adbase.utils

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/** Logs the events of an ad that is only loaded ahead of its page. */
class AdLogListener(private val placementId: Int) : BNativeListener, BInterstitialListener {
    private val tag = AdBaseUtil.getADPositionLogTag(placementId)

    override fun onLoad(adInfo: BAdInfo?) = BBLogUtil.ad("$tag onLoad")

    override fun onShow(adInfo: BAdInfo?) = BBLogUtil.ad("$tag onShow")

    override fun onClick(adInfo: BAdInfo?) = BBLogUtil.ad("$tag onClick")

    override fun onClose(adInfo: BAdInfo?) = BBLogUtil.ad("$tag onClose")

    /**
     * A null error logs its code as null.
     */
    override fun onFail(adError: AdError?) = BBLogUtil.ad("$tag onFail ${adError?.code}")
}
