package com.jalnoren.plugin.googleplaypurchases.manager

/**
 * Keeps the stored purchases current while the app runs.
 */
object GooglePlayLifecycleManager {

    /** Back on the home page: purchases made or refunded meanwhile are read again. */
    fun onResume() {
        GooglePlayPurchaseManager.queryPurchasesAsync(null)
    }
}
