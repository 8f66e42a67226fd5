/*
 * Hooks that the goods cards call: getGoodsState gives each card's state text and onGoodsClick
 * receives a tapped card's goods.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

/**
 * 首页板块的交互
 */
interface UiCallback {
    /** 详情页是否正在展示 */
    val isShowDetailPage: Boolean

    /** 商品的状态文字(价格、已购买等) */
    fun getGoodsState(goods: GoodsData): String

    fun onGoodsClick(goods: GoodsData)
}
