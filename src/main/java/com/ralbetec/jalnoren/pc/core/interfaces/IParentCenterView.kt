/*
 * What the parent center main screen offers its pages: loading the first page from an EnterInfo,
 * showing red points by fragment tag and hint marks by menu id (the two keys BaseFragment
 * carries), fold-state listeners, and adding or removing BaseFragment pages by class with an
 * optional Bundle.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment

/**
 * 家长中心主界面提供给各页面的能力
 */
interface IParentCenterView {
    fun loadMainFragment(enterInfo: EnterInfo)
    fun setRedPointVisibility(fragmentTag: String, isShow: Boolean)
    fun setHitMessageVisibility(menuId: Int, isShow: Boolean)
    fun registerFoldChangeListener(listener: OnScreenFoldListener)
    fun unregisterFoldChangeListener(listener: OnScreenFoldListener)
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)
    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?)
    fun addMainFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?)
    fun removeFragment(fragment: Fragment)
}
