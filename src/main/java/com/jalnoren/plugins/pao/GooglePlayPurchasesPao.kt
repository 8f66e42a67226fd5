package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import rx.Observer

/**
 * Entry to the app's own store products (module "GooglePlayPurchases"). Without the module nothing
 * is owned and no product is found.
 */
object GooglePlayPurchasesPao : BasePao() {

    val plugin: IGooglePlayPurchases?
        get() = getPlugin(AppModuleName.GooglePlayPurchases) as? IGooglePlayPurchases

    fun isSubscribeVip(): Boolean = plugin?.isSubscribeVip() ?: false

    /** Whether ads are removed (the remove-ads product is owned). */
    fun isAllow(): Boolean = plugin?.isNoAd() ?: false

    fun isUnlockAll(): Boolean = plugin?.isUnlockAll() ?: false

    /** Reads again what the user owns (the stored flags follow it); the observer gets the purchases. */
    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        plugin?.queryPurchasesAsync(observer)
    }

    /** Asks the store for the in-app products of these ids. */
    fun getSkuDetails(skus: List<String>, observer: Observer<in MutableList<SkuDetailBean>>?) {
        val plugin = plugin ?: return
        plugin.getSkuDetails(skus.map { PurchaseBean(it, "inapp") }, object : Observer<List<SkuDetailBean>> {
            override fun onCompleted() {
                observer?.onCompleted()
            }

            override fun onError(e: Throwable?) {
                observer?.onError(e)
            }

            override fun onNext(list: List<SkuDetailBean>?) {
                observer?.onNext(list?.toMutableList())
            }
        })
    }
}
