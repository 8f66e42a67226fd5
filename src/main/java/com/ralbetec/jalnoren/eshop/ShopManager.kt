/*
 * Acts as the single entry point the host uses to drive the shop. It holds the registered
 * ShopCallback and a flag for whether the shop is open. The refresh methods post an Action on
 * RxBus under "HOME_REFRESH_ACTION" for listening pages to handle. The open methods log the config
 * as JSON, pass its sharjah config to SharjahEventManager, and then start the target activity.
 * setCallback must run before anything reads getCallback; until then it returns null.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent

import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.utils.RxBus

/**
 * desc : 商店管理类
 */
object ShopManager {


    /**
     * 是否在商店内部
     */
    var isInShopCenter = false
        /**
         * Writable only through setShopCenterState.
         */
        private set

    /**
     * 是否是国际版
     */
    fun isInternationalApp(): Boolean {
        return BBAppHelper.isInternationalApp()
    }


    /**
     * 设置是否在商店内部
     */
    fun setShopCenterState(open: Boolean) {
        isInShopCenter = open
    }


    /**
     * 清除数据
     */
    fun clearData() {

        // Home page data is cleared only when a callback exists and reports no cache. With a null
        // callback, null == false is false, so the data is kept.
        if (getCallback()?.hasCache() == false) {
            EshopRemoteManager.clearHomePageData()
        }
        // The remote manager is cleared whatever the cache state.
        EshopRemoteManager.clear()
    }

    /**
     * 支付结束刷新所有页面
     */
    fun refreshData() {
        // This refresh targets every item through the "TAG_REFRESH_ALL_ITEM" tag.
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", "TAG_REFRESH_ALL_ITEM"))
    }

    /**
     *  刷新商品(支付结果回调)
     */
    fun refreshData(goodsId: String) {
        // The goods id takes the place of the all-items tag, so only that item's listeners should
        // react.
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM", goodsId))
    }

    /**
     * 刷新商品（网络环境改变）
     */
    fun refreshDataWhenNetChange() {
        // A separate key lets listeners tell a network-change refresh apart from a payment
        // refresh.
        RxBus.get().post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_WHEN_NET_CHANGE", "TAG_REFRESH_ALL_ITEM"))
    }

    /**
     * 跳转商店首页
     */
    fun openShopActivity(activity: Activity, info: EshopConfigBean?) {
        EshopLogUtil.d("ShopManager", "进入首页的参数：${JsonUtil.toJson(info)}")
        // A null info passes a null sharjah config through before the activity starts.
        SharjahEventManager.get().setSharjahBean(info?.sharjahConfig)
        EshopActivity.toActivity(activity, info)
    }

    /**
     * 跳转商品详情,直接跳转
     */
    fun openShopDetailActivity(activity: Activity, info: EshopConfigBean?) {
        EshopLogUtil.d("ShopManager", "进入详情页的参数：${JsonUtil.toJson(info)}")
        SharjahEventManager.get().setSharjahBean(info?.sharjahConfig)
        EshopDetailActivity.toActivity(activity, info)
    }

    /**
     * 跳转交易记录
     */
    fun openShopRecordsActivity(activity: Activity, info: Map<String, List<String>>) {
        // The map is serialized with Gson and passed as the "json" string extra.
        activity.startActivity(Intent(activity, TransactionRecordsActivity::class.java).apply {
            this.putExtra("json", Gson().toJson(info))
        })
    }

    /*** 宿主注册的回调*/
    private var callback: ShopCallback? = null

    fun getCallback(): ShopCallback? {
        return callback
    }

    /**
     * A later call replaces the earlier callback. There is no way to clear it back to null.
     */
    fun setCallback(callback: ShopCallback) {
        ShopManager.callback = callback
    }
}
