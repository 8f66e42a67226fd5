/*
 * Exposes Google Play in-app purchasing as an app module by handing every billing call to
 * GooglePlayPurchaseManager and answering entitlement questions from stored boolean preferences.
 * After the base SDK init, it registers the product IDs the manager works with, and it hooks the
 * home page's create and resume events. Purchases, SKU lookups and subscriptions all reach the
 * manager through pay or the query methods. Results go back to callers through optional rx
 * Observers.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayLifecycleManager
import com.jalnoren.plugin.googleplaypurchases.manager.GooglePlayPurchaseManager
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import com.jalnoren.plugins.interfaces.ISubscribe
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

import rx.Observer

/**
 * @Description Google内购支持组件
 *
 */
class PluginGooglePlayPurchases(context: Context?) : AppModule<IGooglePlayPurchases>(context), IGooglePlayPurchases, ISubscribe {


    override fun desc(): String {
        return AppModuleName.GooglePlayPurchases
    }

    override fun getModuleImpl(): IGooglePlayPurchases {
        return this
    }

    override fun getModuleName(): String {
        return AppModuleName.GooglePlayPurchases
    }

    override fun afterSDKInit() {
        super.afterSDKInit()

        // 初始化支持的商品ID列表
        GooglePlayPurchaseManager.setProductIds(
            listOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3", "remove_ads_7days", "subscribe_vip")
        )
    }

    /** The VIP subscription is the store's subscription product; the observer hears how its purchase ended. */
    override fun toSubscribe(activity: Activity, source: SubscribeSourceRouteBean, flag: Boolean, observer: Observer<String>?) {
        // The subscription goes through the same pay path as other products, tagged with the
        // "subs" product type.
        pay(PayMethodData("subscribe_vip", "subs"), observer)
    }

    override fun sendEntryExposureEvent(source: SubscribeSourceRouteBean) {
        // Only the source's page and location go into the analytics event.
        AnalysisManager.recordEvent("subscribe_entry_exposure", source.page, source.location)
    }

    override fun getSkuDetails(skuList: List<PurchaseBean>, skuDetailsBeanList: Observer<List<SkuDetailBean>>?) {
        GooglePlayPurchaseManager.getSkuDetails(skuList, skuDetailsBeanList)
    }

    override fun pay(data: PayMethodData, payCallback: Observer<String>?) {
        GooglePlayPurchaseManager.pay(data, payCallback)
    }

    override fun queryPurchases(): MutableList<OwnPurchaseBean> {
        // This is the blocking form; queryPurchasesAsync hands the same kind of list to an
        // observer instead.
        return GooglePlayPurchaseManager.queryPurchases()
    }

    override fun queryPurchasesAsync(ownPurchaseCallback: Observer<MutableList<OwnPurchaseBean>>?) {
        GooglePlayPurchaseManager.queryPurchasesAsync(ownPurchaseCallback)
    }

    override fun isSubscribeVip(): Boolean {
        // Each entitlement check defaults to false, so a flag that was never stored reads as not
        // owned.
        return SpUtil.getBoolean("plugin_google_purchases_subscribe_vip", false)
    }

    override fun isUnlockAll(): Boolean {
        return SpUtil.getBoolean("plugin_google_purchases_unlock_all", false)
    }

    override fun isNoAd(): Boolean {
        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false)
    }

    override fun releasePurchasesService() {
        GooglePlayPurchaseManager.release()
    }

    override fun onHomePageCreate(activity: Activity?, savedInstanceState: Bundle?) {
        super.onHomePageCreate(activity, savedInstanceState)
        // The superclass hook runs first, then the home page setup.
        HomePageInitHelper.init()
    }

    override fun onHomePageResume(activity: Activity?) {
        super.onHomePageResume(activity)
        // Resume is forwarded to the lifecycle manager after the superclass handling.
        GooglePlayLifecycleManager.onResume()
    }

}
