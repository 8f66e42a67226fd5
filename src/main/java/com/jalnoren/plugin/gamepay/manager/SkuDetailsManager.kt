/*
 * Queries the store for in-app product details synchronously. The results go to the observer as
 * SkuDetailBean objects in one onNext, followed by onCompleted.
 */
package com.jalnoren.plugin.gamepay.manager

import com.android.billingclient.api.BillingClient
import com.jalnoren.bean.SkuDetailBean
import com.ralbetec.jalnoren.base.BBHelper
import rx.Observer

/**
 * Reads the store's details of the game's in-app goods.
 */
object SkuDetailsManager {

    fun querySkuDetails(skuList: MutableList<String>?, observer: Observer<MutableList<SkuDetailBean>>?) {
        // A null list is queried as an empty one.
        val details = BillingClient(BBHelper.getAppContext()).queryProductDetails(skuList ?: emptyList(), BillingClient.INAPP)
        observer?.onNext(details.mapTo(ArrayList()) {
            SkuDetailBean("", it.productId, it.title, it.description, it.formattedPrice, "", null, null, it.priceAmountMicros, false)
        })
        observer?.onCompleted()
    }
}
