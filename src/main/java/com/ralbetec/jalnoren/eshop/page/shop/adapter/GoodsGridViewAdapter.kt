/*
 * Shows a goods group as a horizontal RecyclerView grid, each goods card wrapped in a frame padded
 * from the config that setGirdViewConfig sets.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GirdViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView

/**
 * 横向网格商品
 */
class GoodsGridViewAdapter(private val data: GoodsGroupData, private val action: UiCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var config = GirdViewConfig(1, 0, 0, 0)

    /**
     * Call this before holders are made: existing holders keep the padding they were created with.
     */
    fun setGirdViewConfig(config: GirdViewConfig, gridView: GridRecyclerView) {
        this.config = config
        // With horizontal orientation the span count is the number of rows; 0 or less becomes one
        // row.
        gridView.layoutManager =
            GridLayoutManager(gridView.context, config.lineCount.coerceAtLeast(1), GridLayoutManager.HORIZONTAL, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val box = FrameLayout(parent.context)
        // Half the space on each side makes a full gap between neighbours: 24 gives 12 per side.
        val space = config.itemSpace / 2
        box.setPadding(space, space, space, space)
        return object : RecyclerView.ViewHolder(box) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val box = holder.itemView as ViewGroup
        // Recycled holders still hold the previous card.
        box.removeAllViews()
        box.addView(createGoodsItem(box, data.items[position], action), config.itemWidth, config.itemHeight)
    }

    override fun getItemCount() = data.items.size
}
