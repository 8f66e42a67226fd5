/*
 * Starts the in-app purchase of the remove_ads product after a passed parent check and hands the
 * outcome to the pay listener.
 */
package com.jalnoren.plugin.removeads.activity

import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao

/**
 * After the parent check: buys remove ads; the pay listener hears the result.
 */
class RemoveAdsVerifyListener(private val payListener: PurchaseAllPayListener) : VerifyListener {

    override fun verifySuccessful() {
        val plugin = GooglePlayPurchasesPao.plugin
        // Without a purchases module the listener still hears back, so the failure toast shows.
        if (plugin == null) {
            payListener.onError(IllegalStateException("no purchases module"))
        } else {
            plugin.pay(PayMethodData("remove_ads", "inapp"), payListener)
        }
    }

    override fun verifyFailure(isPassLock: Boolean) {
    }
}
