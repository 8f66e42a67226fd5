package com.jalnoren.plugin.purchaseview.common

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * Analytics of the purchase choice dialog; each event is labelled with the product.
 */
object PurchaseTracker {

    fun trackShow(sku: String) {
        AiolosAnalysisManager.getInstance().recordEvent("purchase_view_show", sku)
    }

    fun trackClose(sku: String) {
        AiolosAnalysisManager.getInstance().recordEvent("purchase_view_close", sku)
    }

    fun trackConfirm(sku: String) {
        AiolosAnalysisManager.getInstance().recordEvent("purchase_view_confirm", sku)
    }

    /** The type is the product's purchase type, or "none" when no video was ready. */
    fun trackWatchAd(sku: String, type: String) {
        AiolosAnalysisManager.getInstance().recordEvent("purchase_view_watch_ad", "$sku|$type")
    }
}
