/*
 * Forwards menu units and view creators to the module registered as "SDK_PARENT_CENTER_BASE",
 * looked up again on each call. When that module is absent or is not this package's IParentCenter,
 * the registration is dropped without any error.
 */
package com.ralbetec.jalnoren.pc.core

import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter

object ParentCenterMgr {

    private fun findParentCenter(): IParentCenter? {
        var parentCenter: IParentCenter? = null
        val module =
            AppModuleManager.get().getModule("SDK_PARENT_CENTER_BASE")
        if (module is IParentCenter) {
            parentCenter = module
        }
        return parentCenter
    }

    fun addFragment(info: BaseMenuUnit) {
        val parentCenter: IParentCenter = findParentCenter() ?: return
        parentCenter.addFragment(info)
    }

    /**
     * 添加View的入口
     */
    fun addView(iViewCreator: BaseViewCreator) {
        val parentCenter: IParentCenter = findParentCenter() ?: return
        parentCenter.addView(iViewCreator)
    }
}
