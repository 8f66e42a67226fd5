/*
 * Callback for screen fold changes, registered and removed through IParentCenterView.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

/**
 * 屏幕折叠状态变化监听
 */
interface OnScreenFoldListener {
    fun onFoldChange(isChangeToPad: Boolean)
}
