package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IShop

/**
 * Entry to the in-app shop (module "Shop"); does nothing without the module.
 */
class ShopPao : BasePao() {

    companion object {

        @JvmStatic
        fun openShopDetail(activity: Activity?, info: IShop.ShopInfoBean?) {
            val shop = getPlugin(AppModuleName.Shop) as? IShop ?: return
            activity ?: return
            shop.openShopDetail(activity, info)
        }

        /** Buys the VIP gift package through the shop. */
        @JvmStatic
        fun vipPurchase(giftPackageId: String) {
            (getPlugin(AppModuleName.Shop) as? IShop)?.vipPurchase(giftPackageId)
        }
    }
}
