/*
 * Base class for one parent-center menu entry. Subclasses supply the icon, title and menu id, and
 * register tabs through addTabInfo, each tab being a fragment class plus a name. The unit follows
 * the main screen lifecycle: onMainCreate keeps the context as the IParentCenterView when it
 * implements that interface, and onMainDestroy clears it, so parentCenterView is set only between
 * those calls. The home-page and foreground hooks are empty defaults for subclasses to override.
 */
package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

abstract class BaseMenuUnit(val tag: String) : IMainLifecycle {
    protected val mTabInfo = ArrayList<TabFragmentInfo<*>>()
    abstract fun getIconResID(): Int
    abstract fun getTitleResID(): Int
    open fun onClick(activity: Activity) {}

    open fun createMainTabCustomView(): View? {
        return null
    }

    protected var parentCenterView: IParentCenterView? = null

    open fun onHomePageCreate(activity: Activity) {}
    open fun onHomePageResume(activity: Activity) {}
    open fun onHomePagePause(activity: Activity) {}
    open fun onHomePageDestroy(activity: Activity) {}

    /**
     * 前台
     */
    open fun onAppForeground() {}

    /**
     * 后台
     */
    open fun onAppBackground() {}

    open fun getMessageResId(): Int {
        return R.drawable.pc_icon_message
    }

    open fun getTabInfoList(): ArrayList<TabFragmentInfo<*>> {
        return mTabInfo
    }

    open fun isEnable(): Boolean {
        return true
    }

    open fun isCheckable(): Boolean {
        return true
    }

    /**
     * 需要保证ParentCenterView具有唯一性
     */
    override fun onMainCreate(context: Context) {
        // A context that is not an IParentCenterView leaves any earlier reference in place, while
        // a later qualifying context overwrites it.
        if (context is IParentCenterView) {
            parentCenterView = context
        }
    }

    abstract fun getMenuID(): Int

    fun addTabInfo(info: TabFragmentInfo<*>): String {
        // Combines the menu id and the tab tag, so menu 1 with tag "list" gives "1_list" and equal
        // tags under different menus stay distinct. Adding the same tag twice in one menu yields
        // duplicate keys.
        info.tabKey = "${getMenuID()}_${info.tag}"
        mTabInfo.add(info)
        return info.tabKey
    }

    fun clearTabInfo() {
        mTabInfo.clear()
    }

    override fun onMainResume(context: Context) {}
    override fun onMainPause(context: Context) {}
    override fun onMainFinish(context: Context) {}
    override fun onMainDestroy(context: Context) {
        parentCenterView = null
    }

    class TabFragmentInfo<T : BaseFragment<*>> {
        //TabTag
        var tag: String
        var tabName: String
        var tabBundle: Bundle? = null

        val fragmentCls: Class<T>
        /**
         * Unset until the info passes through addTabInfo, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tabKey: String

        /**
         * @param tag Tab Tag 唯一标志
         * @param fragmentCls Fragment的类型
         * @param tabNameResId 底部导航名称
         */
        constructor(tabNameResId: Int, tag: String, fragmentCls: Class<T>) {
            this.tabName =
                if (tabNameResId == 0) "" else BBHelper.getAppContext().getString(tabNameResId)
            this.tag = tag
            this.fragmentCls = fragmentCls
        }

        /**
         * @param tag Tab Tag 唯一标志
         * @param fragmentCls Fragment的类型
         * @param tabName 底部导航名称
         */
        constructor(tabName: String, tag: String, fragmentCls: Class<T>) {
            this.tabName = tabName
            this.tag = tag
            this.fragmentCls = fragmentCls
        }
    }

}
