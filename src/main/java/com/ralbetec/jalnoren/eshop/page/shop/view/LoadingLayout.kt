/*
 * Loading overlay: a centred spinner that stays hidden until showLoading and goes away with
 * hideLoading.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 加载中
 */
class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        // The spinner keeps its own size and sits in the middle of whatever space the layout gets.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun showLoading() {
        visibility = VISIBLE
    }

    fun hideLoading() {
        visibility = GONE
    }
}
