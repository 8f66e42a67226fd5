package com.ralbetec.jalnoren.eshop.page.record

/**
 * 一笔交易记录: ShopManager.openShopRecordsActivity 以文字传入
 */
typealias GoodsOrder = String
