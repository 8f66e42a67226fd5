/*
 * Shop contract: list purchases already made, deliver SKU details through a callback (with a
 * noLimitSku flag), and open the shop or a detail page on an activity with an optional
 * ShopInfoBean. It also refreshes data and makes a VIP purchase by gift package id.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * The in-app shop (module "Shop").
 */
interface IShop {

    fun alreadyPayList(): List<OwnPurchaseBean>

    fun getSkuDetail(noLimitSku: Boolean, callback: (MutableList<SkuDetailBean>) -> Unit)

    fun openShop(activity: Activity, info: ShopInfoBean?)

    fun openShopDetail(activity: Activity, info: ShopInfoBean?)

    fun refreshData()

    fun vipPurchase(giftPackageId: String)

    /** What the shop opens on. */
    class ShopInfoBean {
        // Every field is mutable and defaults to null, false or 0, so callers set only what they
        // need.
        var goodsID: String? = null
        var moduleID: String? = null
        var showReward: Boolean = false
        var rewardType: Int = 0
        var rewardTime: Int = 0
        var propsTotalNum: Int = 0
        var freeConfig: String? = null
        var source: String? = null
    }
}
