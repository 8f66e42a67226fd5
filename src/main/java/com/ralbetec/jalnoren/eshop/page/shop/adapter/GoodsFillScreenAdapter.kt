/*
 * Pages a goods group one card per page, each filling the pager, and after adding each page
 * reports the group's content width and item height through onSize.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

/**
 * 整屏商品: 每页一个商品，页面建好后上报内容尺寸
 */
class GoodsFillScreenAdapter(
    private val data: GoodsGroupData,
    private val config: UiConfig,
    private val action: UiCallback?,
    private val onSize: (Int, Int) -> Unit
) : PagerAdapter() {

    override fun getCount() = data.items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createGoodsItem(container, data.items[position], action)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Both sizes must be positive; the report repeats with the same values for every page
        // built, since they come from config and not from the page.
        if (config.groupWidthWithoutMargin > 0 && config.itemHeight > 0) {
            onSize(config.groupWidthWithoutMargin, config.itemHeight)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
}
