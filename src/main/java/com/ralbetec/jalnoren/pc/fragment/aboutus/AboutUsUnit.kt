/*
 * The About Us menu unit, a singleton stored in ViewMgr under EnterInfo.MenuId.ABOUT_US. Its page
 * data comes from the callback passed to init, which stays null until then; only init can set it,
 * and a later call replaces the earlier callback.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus

import com.jalnoren.plugin.aboutus.R
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback

/**
 * 家长中心的“关于我们”菜单，页面数据由调用方提供
 */
object AboutUsUnit : BaseMenuUnit("AboutUs") {

    var callback: AboutUsInitCallback? = null
        private set

    @JvmStatic
    fun init(callback: AboutUsInitCallback) {
        this.callback = callback
    }

    override fun getIconResID(): Int = R.drawable.pc_menu_about_us

    override fun getTitleResID(): Int = R.string.pc_menu_about_us

    override fun getMenuID(): Int = EnterInfo.MenuId.ABOUT_US
}
