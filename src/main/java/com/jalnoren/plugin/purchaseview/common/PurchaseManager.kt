package com.jalnoren.plugin.purchaseview.common

import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

/**
 * The purchase the choice dialog is open for, and the caller's observer. The observer hears once:
 * the pay plugin answers it when the user pays, the dialog when the product is unlocked without
 * payment ("1" after a reward video, "5" in its limited free time) or closed without it.
 */
object PurchaseManager {

    private var payMethodData: PayMethodData? = null
    private var observer: Observer<String>? = null

    fun setPayMethodData(data: PayMethodData) {
        payMethodData = data
    }

    fun setObserver(observer: Observer<String>) {
        this.observer = observer
    }

    /** The user chose to pay: the game's pay plugin runs the purchase. */
    fun markPurchased() {
        val observer = observer ?: return
        this.observer = null
        val data = payMethodData
        val plugin = JalnorenPayManager.getPlugin()
        if (data == null || plugin == null) {
            observer.onError(IllegalStateException("no pay plugin"))
        } else {
            plugin.pay(data, observer)
        }
    }

    fun setUnlocked(unlocked: Boolean, type: String) {
        val observer = observer ?: return
        this.observer = null
        if (unlocked) {
            observer.onNext(type)
            observer.onCompleted()
        } else {
            observer.onError(IllegalStateException("closed without unlocking"))
        }
    }
}
