package com.jalnoren.plugin.removeads.manager

import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * Start-up work and log of the remove-ads module.
 */
object RemoveAdsManager {

    private const val TAG = "RemoveAds"

    /** Restores the ad-free time earned with reward videos. */
    fun initData() {
        RemoveAdsHelper.initialize()
    }

    fun showTip(message: String) {
        LogUtil.d(TAG, message)
    }
}
