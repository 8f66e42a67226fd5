package com.jalnoren.plugin.shop.utils

import com.jalnoren.plugin.shop.impl.ShopCallbackHolder
import com.ralbetec.jalnoren.eshop.ShopManager

/**
 * Hands the shop the app's services (pages, reward videos, prices, payment) at start, so a shop
 * page has them however it was opened.
 */
object ShopUtilsHolder {

    fun init() {
        ShopManager.setCallback(ShopCallbackHolder)
    }
}
