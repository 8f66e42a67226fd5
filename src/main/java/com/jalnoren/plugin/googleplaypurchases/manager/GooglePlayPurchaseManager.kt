package com.jalnoren.plugin.googleplaypurchases.manager

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import rx.Observer

/**
 * Talks to the store's billing service for the app's own products and subscriptions, and stores
 * what the user owns in the flags that PluginGooglePlayPurchases reads.
 */
object GooglePlayPurchaseManager {

    const val KEY_SUBSCRIBE_VIP = "plugin_google_purchases_subscribe_vip"
    const val KEY_UNLOCK_ALL = "plugin_google_purchases_unlock_all"
    const val KEY_NO_AD = "PLUGIN_GOOGLEPLAYNB0_NOAD"

    private const val SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000L

    private var productIds: List<String> = emptyList()
    private var client: BillingClient? = null

    private fun client(): BillingClient {
        return client ?: BillingClient(BBHelper.getAppContext()).also { client = it }
    }

    /** Connects to the store for the products the app sells. */
    fun setProductIds(ids: List<String>) {
        productIds = ids
        client = BillingClient(BBHelper.getAppContext())
    }

    fun getSkuDetails(skuList: List<PurchaseBean>, observer: Observer<List<SkuDetailBean>>?) {
        val result = ArrayList<SkuDetailBean>()
        skuList.groupBy { it.type }.forEach { (type, beans) ->
            client().queryProductDetails(beans.map { it.sku }, type).mapTo(result) {
                SkuDetailBean("", it.productId, it.title, it.description, it.formattedPrice, "", null, null, it.priceAmountMicros, false)
            }
        }
        observer?.onNext(result)
        observer?.onCompleted()
    }

    /** Runs the store's purchase flow; the observer gets the product id when paid. */
    fun pay(data: PayMethodData, observer: Observer<String>?) {
        val code = client().launchBillingFlow(App.get().curAct, data.productId, data.productType)
        if (code == BillingClient.OK) {
            queryPurchases()
            observer?.onNext(data.productId)
            observer?.onCompleted()
        } else {
            observer?.onError(IllegalStateException("purchase of ${data.productId} ended unpaid ($code)"))
        }
    }

    /**
     * The purchases and subscriptions the user owns. The entitlement flags are stored from them:
     * the app's own products (those set by [setProductIds]) and any subscription.
     */
    fun queryPurchases(): MutableList<OwnPurchaseBean> {
        val owned = ArrayList<OwnPurchaseBean>()
        (client().queryPurchases(BillingClient.INAPP) + client().queryPurchases(BillingClient.SUBS))
            .mapTo(owned) { OwnPurchaseBean(it.productId, it.type, it.purchaseToken, it.purchaseTime) }
        val now = System.currentTimeMillis()
        val own = owned.filter { it.sku in productIds }
        SpUtil.putBoolean(KEY_NO_AD, own.any {
            it.sku == "remove_ads" || it.sku == "remove_ads_7days" && now - it.purchaseTime < SEVEN_DAYS
        })
        SpUtil.putBoolean(KEY_UNLOCK_ALL, own.any { it.sku.startsWith("unlock_all") })
        SpUtil.putBoolean(KEY_SUBSCRIBE_VIP, owned.any { it.type == BillingClient.SUBS })
        return owned
    }

    fun queryPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>?) {
        Handler(Looper.getMainLooper()).post {
            val owned = queryPurchases()
            observer?.onNext(owned)
            observer?.onCompleted()
        }
    }

    /** Lets the billing service go; the next call connects again. */
    fun release() {
        client = null
    }
}
