/*
 * Creates the placement 5 native ad on the first allowed load and keeps it. Later calls reuse that
 * object and start a request only when it is neither loading nor loaded.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.utils.AdLogListener
import com.jalnoren.plugins.ad.IWelcomeAd
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * The welcome page's activity entry (placement 5), loaded ahead of the welcome page.
 */
object WelcomeActivityHelper : IWelcomeAd {
    private var ad: BNative? = null

    fun load() {
        if (!AdBaseManager.isAdCanLoad(5)) {
            return
        }
        val native = ad ?: BNative().apply {
            // A plain native param with no own render view set.
            setParam(AdParam.Native())
            setAdPlacementId(5)
            setListener(AdLogListener(5))
            ad = this
        }
        if (!native.isLoading && !native.isLoaded) {
            native.load(App.get())
        }
    }
}
