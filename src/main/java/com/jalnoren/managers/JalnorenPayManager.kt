package com.jalnoren.managers

import com.jalnoren.bean.PurchaseBean
import com.jalnoren.config.ConfigConstants
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IPay
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import rx.Observer

/**
 * The app's payments: the game's pay plugin and the subscriptions the user holds.
 */
object JalnorenPayManager {

    /** Goods are only sold. */
    const val PURCHASE_TYPE_PAY = 0

    /** Goods are sold, or unlocked with a reward video. */
    const val PURCHASE_TYPE_PAY_OR_REWARD = 1

    /** The game's pay plugin (module "GamePay"), or null when the app has none. */
    fun getPlugin(): IPay? = AppModuleManager.get().getModule("GamePay") as? IPay

    /** How the game's goods are had, as the online config ([ConfigConstants.PURCHASE_REWARD_TYPE]) says. */
    fun getPurchaseType(): Int {
        return ConfigManager.getInstance().getConfig(ConfigConstants.PURCHASE_REWARD_TYPE, null, "")
            .toIntOrNull() ?: PURCHASE_TYPE_PAY
    }

    fun getPurchaseTypeName(type: Int): String {
        return if (type == PURCHASE_TYPE_PAY_OR_REWARD) "付费或激励视频" else "付费"
    }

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
