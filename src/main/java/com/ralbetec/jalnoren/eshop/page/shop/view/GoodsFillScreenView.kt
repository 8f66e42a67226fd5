/*
 * Shows one goods group as a full-width ViewPager under an optional title. The config constructor
 * sizes the pager from UiConfig and sets the gap between pages. setData hands the adapter a
 * callback that reports a width and height, and resetSize rescales the pager's height to keep that
 * ratio at a fixed width. At construction the pager's scroller is swapped for a GoodsScroller.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsFillScreenAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class GoodsFillScreenView : BaseGoodsGroupView {
    private var config = UiConfig(0, 0)
    private val groupTitle: TextView
    private val goodsView: ViewPager
    private val boxView: AutoLinearLayout
    private var action: UiCallback? = null
    /**
     * Taken from config.groupWidthWithoutMargin on the first resetSize call and kept for all later
     * calls.
     */
    private var viewWidth = 0
    private var viewHeight: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        RelativeLayout.inflate(context, R.layout.layout_goods_fill_screen, this)
        groupTitle = findViewById(R.id.group_title)
        goodsView = findViewById(R.id.fill_screen_goods)
        boxView = findViewById(R.id.goods_group)
        updateViewPagerScroller()
    }

    constructor(context: Context, config: UiConfig, action: UiCallback) : this(context) {
        this.config = config
        this.action = action
        if (config.isWidescreen) {
            // Wide screens get a 100-unit left padding on the group box.
            boxView.setPadding((100 * AutoLayout.getUnitSize()).toInt(), 0, 0, 0)
        }
        UIUtils.setViewWidthAndHeight(
            goodsView,
            config.groupWidthWithoutMargin,
            config.itemHeight
        )
        // itemSpace becomes the gap between neighbouring pages.
        goodsView.pageMargin = config.itemSpace
    }

    override fun setData(data: GoodsGroupData) {
        if (data.isTitleShow) {
            groupTitle.visibility = VISIBLE
            groupTitle.text = data.title
            groupTitle.setTextColor(data.titleColor)
        } else {
            groupTitle.visibility = GONE
        }
        val adapter =
            GoodsFillScreenAdapter(data, config, action) { width, height -> resetSize(width, height) }
        goodsView.adapter = adapter
    }

    private fun resetSize(width: Int, height: Int) {
        // 重置自身尺寸大小，屏幕宽度剔除外层的padding
        viewWidth =
            if (viewWidth == 0) config.groupWidthWithoutMargin else viewWidth
        // Keeps the reported aspect ratio at the fixed width: a reported 1920 by 1080 with
        // viewWidth 1600 gives a height of 1080 / 1920 × 1600 = 900.
        viewHeight = (height.toFloat() / width * viewWidth).toInt()
        UIUtils.setViewWidthAndHeight(goodsView, viewWidth, viewHeight)
    }

    override val isHorizontalScroll: Boolean
        get() {
            val adapter = goodsView.adapter ?: return false
            // True while a later page remains; false on the last page or when no adapter is set.
            return goodsView.currentItem < adapter.count - 1
        }

    // 更新ViewPager的滑动速度
    private fun updateViewPagerScroller() {
        val context = context
        val scroller = GoodsScroller(context)
        try {
            // Replaces the pager's private mScroller with a GoodsScroller by reflection; on
            // failure the exception is printed and the default scroller remains.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            mScroller[goodsView] = scroller
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
