package com.ralbetec.jalnoren.pc.main

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.pao.ParentCenterInsertPao
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.base.ParentCenterManager
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity
import com.ralbetec.jalnoren.pc.base.IParentCenter as IParentCenterEntry
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter as IParentCenterRegistry

/**
 * 家长中心组件: 打开家长中心，收集各组件注册的菜单与View，并把首页生命周期转给菜单
 */
class PluginParentCenter(context: Context) : AppModule<PluginParentCenter>(context),
    IParentCenterEntry, IParentCenterRegistry {

    override fun getModuleName() = ParentCenterManager.SDK_PARENT_CENTER_BASE

    override fun desc() = "家长中心组件"

    override fun getModuleImpl() = this

    override fun isSupport() = ViewMgr.firstFragmentUnit != null

    override fun isInParentCenter() = ParentCenterActivity.isInParentCenter

    override fun showParentCenter(activity: Activity, enterInfo: EnterInfo) {
        // The parent center's insert loads as it opens; it shows once loaded (PluginAboutUs).
        ParentCenterInsertPao.loadParentCenterInsert()
        ParentCenterActivity.toActivity(activity, enterInfo)
    }

    override fun addFragment(info: BaseMenuUnit) {
        ViewMgr.addFragmentUnit(info)
    }

    override fun addView(iViewCreator: BaseViewCreator) {
        ViewMgr.addViewCreator(iViewCreator)
    }

    override fun onHomePageCreate(activity: Activity, savedInstanceState: Bundle?) {
        units().forEach { it.onHomePageCreate(activity) }
    }

    override fun onHomePageResume(activity: Activity) {
        units().forEach { it.onHomePageResume(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isHomePage()) units().forEach { it.onHomePagePause(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.isHomePage()) units().forEach { it.onHomePageDestroy(activity) }
    }

    override fun onAppForeground() {
        units().forEach { it.onAppForeground() }
    }

    override fun onAppBackground() {
        units().forEach { it.onAppBackground() }
    }

    private fun units() = ViewMgr.menuFragmentUnitArray.filterNotNull()

    private fun Activity.isHomePage() = this === App.get().mainActivity
}
