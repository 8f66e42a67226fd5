/*
 * Binds one record group per list row: the title goes to one text view, and the group's orders go
 * to another, one per line.
 */
package com.ralbetec.jalnoren.eshop.page.record

import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.record.adapter.BaseAdapter
import com.ralbetec.jalnoren.eshop.page.record.bean.GoodsOrderBean

/**
 * 交易记录: 每组一行，组名与该组的记录
 */
class RecordsAdapter(layoutRes: Int) : BaseAdapter<GoodsOrderBean>(layoutRes) {
    override fun convert(view: View, item: GoodsOrderBean) {
        view.findViewById<TextView>(R.id.record_title).text = item.title
        // An empty order list leaves the text empty.
        view.findViewById<TextView>(R.id.record_orders).text = item.orders.joinToString("\n")
    }
}
