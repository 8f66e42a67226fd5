/*
 * Common base for the views that show one goods block: each subclass takes its group data and
 * reports whether it can still scroll sideways.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

/**
 * 首页一个商品板块
 */
abstract class BaseGoodsGroupView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {

    abstract fun setData(data: GoodsGroupData)

    /** 板块内是否还能横向滑动 */
    abstract val isHorizontalScroll: Boolean
}
