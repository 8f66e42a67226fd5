/*
 * Registry side of the parent center; PluginParentCenter passes both calls straight on to ViewMgr.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

/**
 * 向家长中心注册菜单与View
 */
interface IParentCenter {
    fun addFragment(info: BaseMenuUnit)
    fun addView(iViewCreator: BaseViewCreator)
}
