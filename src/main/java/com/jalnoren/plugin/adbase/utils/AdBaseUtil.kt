/*
 * Names placements for logs, and frees a placement's ad sound through the SDK's audio helper,
 * keyed by the placement number as text.
 */
package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper

object AdBaseUtil {

    /**
     * Unknown placements get a generic tag with the number in it.
     */
    fun getADPositionLogTag(placementId: Int): String = when (placementId) {
        1 -> "「开屏广告」"
        4 -> "「欢迎页插屏」"
        16 -> "「家长中心插屏」"
        17 -> "「Banner广告」"
        21 -> "「插屏广告」"
        23 -> "「激励视频」"
        41 -> "「视频Banner」"
        70 -> "「启动页Banner」"
        else -> "「广告位$placementId」"
    }

    /** Stops and frees the sound the placement's ad plays. */
    fun releaseAudio(placementId: Int) {
        AudioHelper.getDefault().release(placementId.toString())
    }
}
