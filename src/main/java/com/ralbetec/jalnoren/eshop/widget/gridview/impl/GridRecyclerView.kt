package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 商品网格列表，由 GoodsGridViewAdapter 设置横向的 GridLayoutManager
 */
class GridRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs)
