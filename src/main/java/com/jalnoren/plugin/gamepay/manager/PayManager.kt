/*
 * Wraps the store billing client for the game's in-app products. pay launches the purchase flow on
 * the current activity and reports either the product id or an error to the observer.
 * queryPurchases maps the owned in-app purchases into OwnPurchaseBean objects. No state is kept.
 */
package com.jalnoren.plugin.gamepay.manager

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.ralbetec.jalnoren.base.BBHelper
import rx.Observer

/**
 * Buys the game's in-app goods through the store's billing service.
 */
object PayManager {

    /**
     * This is a getter, not a stored value, so each use constructs a fresh client from the app
     * context.
     */
    private val client: BillingClient
        get() = BillingClient(BBHelper.getAppContext())

    fun createPayMethodData(id: String): PayMethodData {
        return PayMethodData(id, BillingClient.INAPP)
    }

    /** The game's goods the user owns. */
    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        return client.queryPurchases(BillingClient.INAPP)
            .mapTo(ArrayList()) { OwnPurchaseBean(it.productId, it.type, it.purchaseToken, it.purchaseTime) }
    }

    fun queryPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>?) {
        // The query runs later on the main thread, and the observer is called there with the
        // result.
        Handler(Looper.getMainLooper()).post {
            observer?.onNext(queryPurchases())
            observer?.onCompleted()
        }
    }

    /** Runs the store's purchase flow; the observer gets the product id when paid. */
    fun pay(data: PayMethodData, observer: Observer<String>?) {
        val code = client.launchBillingFlow(App.get().curAct, data.productId, data.productType)
        if (code == BillingClient.OK) {
            observer?.onNext(data.productId)
            observer?.onCompleted()
        } else {
            // Any result code other than OK goes to onError, with the code in the message.
            observer?.onError(IllegalStateException("purchase of ${data.productId} ended unpaid ($code)"))
        }
    }
}
