/*
 * Derives the shop page's block sizes in pixels from the screen size and the AutoLayout unit.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import com.superdo.magina.autolayout.AutoLayout

/**
 * 首页板块的尺寸，由屏幕宽高(px)算出
 */
class UiConfig(screenWidth: Int, screenHeight: Int) {
    /**
     * A 2400x1080 screen (ratio 2.22) is widescreen; a zero height never is.
     */
    val isWidescreen = screenHeight > 0 && screenWidth.toFloat() / screenHeight > 2f
    val groupWidthWithoutMargin = screenWidth - (if (isWidescreen) 200 else 100) * unit()
    val itemSpace = 24 * unit()
    val itemHeight = screenHeight / 3
    val itemWidth = itemHeight * 4 / 3
    val bannerHeight = screenHeight * 2 / 5

    private fun unit() = AutoLayout.getUnitSize().toInt()
}
