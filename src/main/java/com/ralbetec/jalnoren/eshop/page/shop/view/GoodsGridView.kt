/*
 * Shows one goods group as a title above a GridRecyclerView. setData builds a GoodsGridViewAdapter
 * and gives it a GirdViewConfig, together with the grid itself. That config joins the data's line
 * count with the config's item space, width and height. isHorizontalScroll reads the grid's layout
 * manager to tell whether items still lie beyond the screen's long side.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsGridViewAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GirdViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class GoodsGridView : BaseGoodsGroupView {
    private var config = UiConfig(0, 0)
    private val groupTitle: TextView
    private val gridView: GridRecyclerView
    private val boxView: AutoLinearLayout
    private var action: UiCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        RelativeLayout.inflate(context, R.layout.layout_goods_grid, this)
        groupTitle = findViewById<View>(R.id.group_title) as TextView
        gridView = findViewById<View>(R.id.goods_grid) as GridRecyclerView
        boxView = findViewById<View>(R.id.goods_group) as AutoLinearLayout
    }

    constructor(context: Context, config: UiConfig, action: UiCallback) : this(context) {
        this.config = config
        this.action = action
        if (config.isWidescreen) {
            // Wide screens get a 100-unit left padding on the group box.
            boxView.setPadding((100 * AutoLayout.getUnitSize()).toInt(), 0, 0, 0)
        }
    }

    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        // Forwards the pool to the grid, so item views can be reused by every grid given the same
        // pool.
        gridView.setRecycledViewPool(pool)
    }

    override fun setData(data: GoodsGroupData) {
        if (data.isTitleShow) {
            groupTitle.visibility = VISIBLE
            groupTitle.text = data.title
            groupTitle.setTextColor(data.titleColor)
        } else {
            groupTitle.visibility = GONE
        }
        val adapter = GoodsGridViewAdapter(data, action)
        // The line count comes from each group's data, while spacing and item size come from the
        // shared config.
        adapter.setGirdViewConfig(
            GirdViewConfig(
                data.lineCount,
                config.itemSpace,
                config.itemWidth,
                config.itemHeight
            ), gridView
        )
        gridView.adapter = adapter
    }

    override val isHorizontalScroll: Boolean
        get() {
            // Assumes a LinearLayoutManager; any other manager, or none, makes this cast throw.
            val layoutManager = gridView.layoutManager as LinearLayoutManager
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // The longer screen side is used as the visible width, whatever the device
            // orientation.
            val viewWidth = AutoLayout.getPhoneHeight().coerceAtLeast(AutoLayout.getPhoneWidth())
            val itemView =
                layoutManager.findViewByPosition(lastVisiblePosition) ?: return false
            val adapter = gridView.adapter
            // True with no adapter, when items lie past the last visible one, or when the final
            // item sticks out past the screen's long side. For example, 10 items with position 6
            // last visible gives 7 ≠ 10, so true; with position 9 last visible and its right edge
            // at 1900 on a 1920-wide screen, false.
            return (adapter == null
                    || adapter.itemCount != lastVisiblePosition + 1
                    || itemView.x + itemView.width > viewWidth)
        }
}
