/*
 * Static facade that looks up the module registered under SDK_PARENT_CENTER_BASE on every call and
 * forwards to it. When no module is registered, or the registered one is not an IParentCenter,
 * both queries return false and showParentCenter does nothing.
 */
package com.ralbetec.jalnoren.pc.base

import android.app.Activity
import com.ralbetec.jalnoren.baseservice.AppModuleManager

object ParentCenterManager {
    const val SDK_PARENT_CENTER_BASE = "SDK_PARENT_CENTER_BASE"

    private fun findParentCenter(): IParentCenter? {
        var parentCenter: IParentCenter? = null
        val module =
            AppModuleManager.get().getModule(SDK_PARENT_CENTER_BASE) as? IParentCenter
        if (module != null) {
            parentCenter = module
        }

        return parentCenter
    }

    /**
     * 当前可显示
     */
    fun isSupport(): Boolean {
        val parentCenter: IParentCenter = findParentCenter() ?: return false
        return parentCenter.isSupport()
    }

    fun isInParentCenter(): Boolean{
        val parentCenter: IParentCenter = findParentCenter() ?: return false
        return parentCenter.isInParentCenter()
    }

    /**
     * @param enterInfo 启动家长中心的所需信息
     *
     * [EnterInfo]
     */
    fun showParentCenter(activity: Activity, enterInfo: EnterInfo? = null) {
        val parentCenter: IParentCenter? = findParentCenter()
        if (parentCenter != null) {
            // A null enterInfo is replaced with a new EnterInfo from MAIN, which also resets the
            // shared enterFrom to MAIN.
            parentCenter.showParentCenter(activity, enterInfo ?: EnterInfo(EnterInfo.ShowFrom.MAIN))
        }
    }
}
