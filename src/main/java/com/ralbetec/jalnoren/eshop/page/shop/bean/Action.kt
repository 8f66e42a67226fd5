package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * 商城页面刷新事件: key 为刷新原因，tag 为商品ID或 TAG_REFRESH_ALL_ITEM
 */
data class Action(val key: String, val tag: String)
