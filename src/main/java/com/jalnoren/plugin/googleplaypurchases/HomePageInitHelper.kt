package com.jalnoren.plugin.googleplaypurchases

import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayPurchaseManager

/**
 * Work done once the home page is created.
 */
object HomePageInitHelper {

    /** Restores the purchases the user owns. */
    fun init() {
        GooglePlayPurchaseManager.queryPurchasesAsync(null)
    }
}
