/*
 * Holds one goods block of the shop page, its title style, row count and items.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.graphics.Color

/**
 * 首页一个商品板块: type 为 banner、fill 或 grid
 */
class GoodsGroupData(
    val type: String = "",
    val title: String? = null,
    val isTitleShow: Boolean = false,
    private val color: String? = null,
    val lineCount: Int = 1,
    val items: List<GoodsData> = emptyList()
) {
    /**
     * If parsing the color throws, the title is black.
     */
    val titleColor: Int
        get() = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
}
