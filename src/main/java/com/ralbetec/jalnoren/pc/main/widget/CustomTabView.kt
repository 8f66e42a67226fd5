/*
 * Top tab showing a title and a red point, inflated from PcTabItemBinding and attached to this
 * FrameLayout.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ralbetec.jalnoren.pc.main.databinding.PcTabItemBinding

/**
 * 顶部Tab，带红点
 */
class CustomTabView(context: Context) : FrameLayout(context) {
    private val binding = PcTabItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: String) {
        binding.tvTitle.text = text
    }

    fun setRedPointVisibility(isShow: Boolean) {
        // GONE rather than INVISIBLE, so a hidden point takes no layout space.
        binding.vRedPoint.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
