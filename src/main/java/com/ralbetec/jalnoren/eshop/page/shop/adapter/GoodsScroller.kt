/*
 * Slows ViewPager page turns: every scroll runs for 800 ms with a decelerating curve, whatever
 * duration the caller asks for.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * 放慢ViewPager翻页速度
 */
class GoodsScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
    }

    companion object {
        private const val SCROLL_DURATION = 800
    }
}
