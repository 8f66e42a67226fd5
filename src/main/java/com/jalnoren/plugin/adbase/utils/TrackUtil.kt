package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

/**
 * The ad module's statistics, recorded by the ad SDK.
 */
object TrackUtil {

    /** The app reached an ad scene: shown, or why not. */
    fun AppStatEntryAdScene(placementId: Int, isSuccess: Boolean, reason: StatConst.ShowFailReason?) {
        JalnoRenAdStrategy.AppStatEntryAdScene(placementId, isSuccess, reason)
    }

    /** Seconds the placement was allowed on screen and seconds an ad was really shown. */
    fun AppStatAdShowTimeAccumulated(placementId: Int, allowedSeconds: Int, adSeconds: Int) {
        JalnoRenAdStrategy.AppStatAdShowTimeAccumulated(placementId, allowedSeconds, adSeconds)
    }
}
