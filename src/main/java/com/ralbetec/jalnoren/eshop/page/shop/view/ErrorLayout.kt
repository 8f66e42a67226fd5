/*
 * Overlay for the shop's error states, built from eshop_layout_error and hidden at first:
 * showNoNet shows the no-network text with a retry button, showEmpty the empty text without it.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R

/**
 * 无网络(可重试)与无数据的提示
 */
class ErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val message: TextView
    private val retry: View
    /**
     * Retry taps before setOnRetry do nothing; a later call replaces the earlier callback.
     */
    private var onRetry: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.eshop_layout_error, this, true)
        message = findViewById(R.id.error_message)
        retry = findViewById(R.id.error_retry)
        retry.setOnClickListener { onRetry?.invoke() }
        visibility = GONE
    }

    fun setOnRetry(onRetry: () -> Unit) {
        this.onRetry = onRetry
    }

    fun showNoNet() {
        message.setText(R.string.eshop_no_net)
        retry.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun showEmpty() {
        message.setText(R.string.eshop_empty)
        // Hidden here so a no-network state shown earlier cannot leave a retry button on the empty
        // message.
        retry.visibility = GONE
        visibility = VISIBLE
    }

    fun hideLayout() {
        visibility = GONE
    }
}
