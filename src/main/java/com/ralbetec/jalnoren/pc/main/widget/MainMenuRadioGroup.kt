/*
 * Vertical menu column in which at most one MainMenuButton child is checked, with checkView
 * remembering it; children of other types are ignored.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * 家长中心左侧菜单，同一时间只选中一个 [MainMenuButton]
 */
class MainMenuRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: MainMenuRadioGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    var checkView: MainMenuButton? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    /**
     * 选中菜单，不回调监听
     */
    fun checkNoListener(id: Int) {
        // Every MainMenuButton is updated and is checked only if its id matches; checkView changes
        // only when a match is found.
        for (child in children) {
            if (child is MainMenuButton) {
                child.isChecked = child.id == id
                if (child.isChecked) checkView = child
            }
        }
    }

    /**
     * 点击选中菜单，选中项变化时回调监听
     */
    fun check(id: Int) {
        // Re-tapping the checked entry returns here, so the listener fires only on a change.
        // Example: checkView has id 5; check(7) unchecks 5, checks 7 and reports 7, and a second
        // check(7) returns early.
        if (checkView?.id == id) return
        checkNoListener(id)
        // Runs after the new state is applied, so the listener already sees the new checkView.
        listener?.onCheckedChanged(this, id)
    }
}
