/*
 * Lifecycle calls of the parent center main screen, each given a Context; BaseViewCreator
 * implements all five as no-ops.
 */
package com.ralbetec.jalnoren.pc.core.interfaces

import android.content.Context

/**
 * 家长中心主界面的生命周期
 */
interface IMainLifecycle {
    fun onMainCreate(context: Context)
    fun onMainResume(context: Context)
    fun onMainPause(context: Context)
    fun onMainFinish(context: Context)
    fun onMainDestroy(context: Context)
}
