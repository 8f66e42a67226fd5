package com.ralbetec.jalnoren.eshop.page.record.bean

import com.ralbetec.jalnoren.eshop.page.record.GoodsOrder

/**
 * 一组交易记录，title 为分组名(如日期)
 */
class GoodsOrderBean(val title: String, val orders: List<GoodsOrder>)
