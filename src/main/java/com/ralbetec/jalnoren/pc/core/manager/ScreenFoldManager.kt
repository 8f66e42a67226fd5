/*
 * Global registry of screen-fold listeners, notified newest-first with whether the screen became
 * pad-sized. Listeners stay until removeOnScreenFoldListen is called.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener

object ScreenFoldManager {

    val list by lazy {
        mutableListOf<OnScreenFoldListener>()
    }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.add(onScreenFoldListen)
    }

    /**
     * 从屏幕折叠发生变化的栈中从下往前回调
     */
    fun forEachFoldChange(isChangeToPad: Boolean) {
        // Walking indices downward lets a listener remove itself during its callback without
        // shifting the entries still to be visited.
        for (i in list.size - 1 downTo 0) {
            val onScreenFoldListen = list[i]
            onScreenFoldListen.onFoldChange(isChangeToPad)
        }
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.remove(onScreenFoldListen)
    }

}
