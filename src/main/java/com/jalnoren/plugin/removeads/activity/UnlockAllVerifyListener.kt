package com.jalnoren.plugin.removeads.activity

import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao

/**
 * After the parent check: buys the unlock-all product the page offers; the pay listener hears the
 * result.
 */
class UnlockAllVerifyListener(
    private val activity: PurchaseActivity,
    private val payListener: PurchaseAllPayListener
) : VerifyListener {

    override fun verifySuccessful() {
        val plugin = GooglePlayPurchasesPao.plugin
        if (plugin == null) {
            payListener.onError(IllegalStateException("no purchases module"))
        } else {
            plugin.pay(PayMethodData(activity.unlockAllSku, "inapp"), payListener)
        }
    }

    override fun verifyFailure(isPassLock: Boolean) {
    }
}
