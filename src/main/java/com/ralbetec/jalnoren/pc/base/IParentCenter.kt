/*
 * Entry the rest of the app uses to check whether the parent center is available and to open it.
 */
package com.ralbetec.jalnoren.pc.base

import android.app.Activity

/**
 * 家长中心模块对外的入口
 */
interface IParentCenter {
    fun isSupport(): Boolean
    fun isInParentCenter(): Boolean
    fun showParentCenter(activity: Activity, enterInfo: EnterInfo)
}
