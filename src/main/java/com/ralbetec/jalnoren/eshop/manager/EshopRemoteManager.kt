/*
 * Caches the shop response in memory: loadData requests it through InAppDataRepository, keeps the
 * last good response, indexes its products by goods ID and pushes its config parts to
 * EshopConfigManager. The home page and the detail page both read from this shared state, so clear
 * and clearHomePageData affect both.
 */
package com.ralbetec.jalnoren.eshop.manager

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository

/**
 * 商城服务器数据: 首页数据与按商品ID索引的商品详情
 */
object EshopRemoteManager {
    private var homePageData: InAppProductBean? = null
    private val productDetails = HashMap<String, ProductDetailBean>()

    /**
     * 请求商城数据，失败时沿用保留的首页数据(可能为null)
     */
    fun loadData(forceRefresh: Boolean, callback: (InAppProductBean?) -> Unit) {
        // The Java callback type returns Void, so the Kotlin lambda must end with a null value.
        InAppDataRepository.get().getInAppGoods({ data ->
            if (data != null) {
                homePageData = data
                // Products are only added or replaced, never removed here, so an ID missing from a
                // newer response keeps its old entry.
                data.products?.forEach { productDetails[it.goodsId] = it }
                data.homeConfig?.let { EshopConfigManager.get().setHomeConfigBean(it) }
                data.vipConfig?.let { EshopConfigManager.get().setVipConfigBean(it) }
                data.freeTryConfig?.let { EshopConfigManager.get().setFreeTryConfig(it) }
            }
            // Example: a first call succeeds and a second fails; the second callback still gets
            // the first data.
            callback(homePageData)
            null
        }, forceRefresh)
    }

    /**
     * 按商品ID查找，没有商品ID时按模块ID查找
     */
    fun findProduct(goodsId: String?, moduleId: String?): ProductDetailBean? {
        // A non-empty goods ID never falls back to module search, even when it is not found.
        if (!goodsId.isNullOrEmpty()) return productDetails[goodsId]
        // Returns the first product whose module list holds moduleId; HashMap order decides among
        // several matches.
        return productDetails.values.firstOrNull { it.moduleIDList?.contains(moduleId) == true }
    }

    fun getProductDetailByGoodsId(goodsId: String?): ProductDetailBean? = productDetails[goodsId]

    /**
     * Drops only the home data; product details stay until clear.
     */
    fun clearHomePageData() {
        homePageData = null
    }

    fun clear() {
        productDetails.clear()
    }
}
