/*
 * One entry of the parent center's left menu, built from a BaseMenuUnit that supplies its icon,
 * title, message icon and an optional custom view. A tap either asks the parent MainMenuRadioGroup
 * to check this button or, for a non-checkable entry, hands the tap to the unit.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.main.databinding.PcMainMenuButtonBinding

/**
 * 家长中心左侧的一个菜单项
 */
class MainMenuButton(context: Context, val menuUnit: BaseMenuUnit) : FrameLayout(context) {
    private val binding = PcMainMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 不可选中的菜单点击时只回调 [BaseMenuUnit.onClick]
     */
    var isCheckable = true

    var isChecked: Boolean
        get() = binding.radioButton.isChecked
        set(value) {
            binding.radioButton.isChecked = value
        }

    init {
        // MainMenuRadioGroup matches buttons by this generated id, so each button needs its own.
        id = View.generateViewId()
        binding.imgIcon.setBackgroundResource(menuUnit.getIconResID())
        binding.tvTitle.setText(menuUnit.getTitleResID())
        binding.imgMessage.setBackgroundResource(menuUnit.getMessageResId())
        // The message tip starts hidden; showNewMessageTip reveals it.
        binding.imgMessage.visibility = View.GONE
        menuUnit.createMainTabCustomView()?.let { binding.layoutCustomViewRoot.addView(it) }
        setOnClickListener {
            // When the parent is not a MainMenuRadioGroup the tap does nothing, and a
            // non-checkable tap is ignored unless the context is an Activity.
            if (isCheckable) {
                (parent as? MainMenuRadioGroup)?.check(id)
            } else {
                (context as? Activity)?.let { menuUnit.onClick(it) }
            }
        }
    }

    fun showNewMessageTip() {
        binding.imgMessage.visibility = View.VISIBLE
    }

    fun hideNewMessageTip() {
        binding.imgMessage.visibility = View.GONE
    }

    /**
     * 刘海屏时内容右移
     */
    fun fitNotchScreen(left: Int) {
        // Sets only the left padding and resets top, right and bottom to zero.
        binding.layoutContent.setPadding(left, 0, 0, 0)
    }
}
