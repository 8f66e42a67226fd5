package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * 首页一个商品
 */
class GoodsData(
    val goodsId: String = "",
    val goodsName: String = "",
    val style: String = "",
    val productPlace: String = ""
)
