/*
 * Process-wide store of what the parent center shows: menu units in a TreeMap keyed by menu ID, so
 * every read returns them in ascending ID order, and view creators in a plain list kept in
 * registration order. PluginParentCenter fills both.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import java.util.TreeMap

/**
 * 注册到家长中心的菜单与View, 菜单按menuID排序
 */
object ViewMgr {
    private val menuUnits = TreeMap<Int, BaseMenuUnit>()

    val menuFragmentUnitArray: Collection<BaseMenuUnit?>
        get() = menuUnits.values

    val viewCreatorArray = ArrayList<BaseViewCreator>()

    /**
     * The lowest-ID unit whose isEnable() is true, or null when none is, which is what
     * PluginParentCenter.isSupport tests.
     */
    val firstFragmentUnit: BaseMenuUnit?
        get() = menuUnits.values.firstOrNull { it.isEnable() }

    fun getFragmentUnit(menuId: Int): BaseMenuUnit? = menuUnits[menuId]

    /**
     * A unit whose menu ID is already present replaces the earlier one.
     */
    fun addFragmentUnit(unit: BaseMenuUnit) {
        menuUnits[unit.getMenuID()] = unit
    }

    /**
     * No duplicate check: the same creator added twice is kept twice.
     */
    fun addViewCreator(creator: BaseViewCreator) {
        viewCreatorArray.add(creator)
    }
}
