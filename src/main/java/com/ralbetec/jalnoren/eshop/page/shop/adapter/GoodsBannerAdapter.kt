/*
 * Feeds a goods banner to a ViewPager so it seems to loop: with more than one item it reports many
 * times the item count and maps each page back to an item by remainder.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

/**
 * 轮播: 多于一个商品时页数放大，实现无限滑动
 */
class GoodsBannerAdapter(private val data: GoodsGroupData, private val action: UiCallback?) : PagerAdapter() {

    override fun getCount(): Int {
        val size = data.items.size
        // Three items give 3000 pages; one item gives one page and no loop.
        return if (size > 1) size * LOOP_TIMES else size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Page 2999 of three items shows item 2.
        val view = createGoodsItem(container, data.items[position % data.items.size], action)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    companion object {
        private const val LOOP_TIMES = 1000
    }
}
