/*
 * Builds one goods card from the eshop_item_goods layout, with the name, a state text from the
 * callback, and a click that passes the goods to the callback.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

/**
 * 商品卡片: 名称与状态，点击进入详情
 */
internal fun createGoodsItem(parent: ViewGroup, goods: GoodsData, action: UiCallback?): View {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.eshop_item_goods, parent, false)
    view.findViewById<TextView>(R.id.goods_name).text = goods.goodsName
    // Without a callback the state text is empty.
    view.findViewById<TextView>(R.id.goods_state).text = action?.getGoodsState(goods).orEmpty()
    view.setOnClickListener { action?.onGoodsClick(goods) }
    return view
}
