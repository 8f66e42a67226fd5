/*
 * Creates the placement 4 interstitial on the first allowed load and keeps it. Later calls start a
 * request only when it is neither loading nor loaded.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.GameBusinessConfigManager
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.utils.AdLogListener
import com.jalnoren.plugins.ad.IWelcomeAd
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * The welcome page's interstitial (placement 4), loaded ahead of the welcome page.
 */
object WelcomeInsertHelper : IWelcomeAd {
    private var ad: BInterstitial? = null

    fun load() {
        // Any of three gates stops the load before an ad object is made: a paid user, the business
        // config turning the welcome insert off, or the ad manager refusing placement 4.
        if (BBPayHelper.isPaid() || !GameBusinessConfigManager.isSupportShowWelcomeInsert || !AdBaseManager.isAdCanLoad(4)) {
            return
        }
        val interstitial = ad ?: BInterstitial().apply {
            setParam(AdParam.Interstitial())
            setAdPlacementId(4)
            setListener(AdLogListener(4))
            ad = this
        }
        if (!interstitial.isLoading && !interstitial.isLoaded) {
            interstitial.load(App.get())
        }
    }
}
