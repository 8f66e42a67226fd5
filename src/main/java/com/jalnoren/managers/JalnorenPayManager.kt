package com.jalnoren.managers

import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer

/**
 * The app's payments: the game's pay plugin and the subscriptions the user holds.
 */
object JalnorenPayManager {

    /** The game's pay plugin (module "GamePay"), or null when the app has none. */
    fun getPlugin(): IPay? = AppModuleManager.get().getModule("GamePay") as? IPay

    /** The subscriptions the user holds, as the store describes them. */
    fun querySubscribePurchases(): List<SkuDetailBean> {
        val plugin = GooglePlayPurchasesPao.plugin ?: return emptyList()
        val subs = plugin.queryPurchases().filter { it.type == "subs" }.map { PurchaseBean(it.sku, "subs") }
        val result = ArrayList<SkuDetailBean>()
        if (subs.isNotEmpty()) {
            plugin.getSkuDetails(subs, object : Observer<List<SkuDetailBean>> {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {}

                override fun onNext(list: List<SkuDetailBean>?) {
                    list?.let { result.addAll(it) }
                }
            })
        }
        return result
    }
}
