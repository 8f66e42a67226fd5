/*
 * Preloads the native ad for the welcome page's bottom-right logos. load returns early when the
 * placement may not load; otherwise it reuses or builds the single BNative held in ad.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.utils.AdLogListener
import com.jalnoren.plugins.ad.IWelcomeAd
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.strategy.api.BNative

/**
 * The logos at the welcome page's bottom right (placement 10001, "欢迎页4Logo"), loaded ahead
 * of the welcome page.
 */
object WelcomeRightBottomHelper : IWelcomeAd {
    private const val PLACEMENT_ID = 0x2711
    private var ad: BNative? = null

    fun load() {
        if (!AdBaseManager.isAdCanLoad(PLACEMENT_ID)) {
            return
        }
        // The ad is built on the first allowed call and stored in ad. A later call while that ad
        // is loading or already loaded starts nothing.
        val native = ad ?: BNative().apply {
            setParam(AdParam.Native())
            setAdPlacementId(PLACEMENT_ID)
            setListener(AdLogListener(PLACEMENT_ID))
            ad = this
        }
        if (!native.isLoading && !native.isLoaded) {
            native.load(App.get())
        }
    }
}
