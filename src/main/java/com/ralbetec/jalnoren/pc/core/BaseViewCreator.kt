/*
 * Base for views laid over the parent center main screen. A subclass builds its view in
 * onCreateView and overrides only the main-screen lifecycle calls it needs, because all five
 * default to doing nothing.
 */
package com.ralbetec.jalnoren.pc.core

import android.app.Activity
import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.pc.core.interfaces.IMainLifecycle

/**
 * 添加到家长中心主界面上层的View
 */
abstract class BaseViewCreator : IMainLifecycle {
    /**
     * May return null; instances reach the screen through IParentCenter.addView.
     */
    abstract fun onCreateView(activity: Activity): View?

    override fun onMainCreate(context: Context) {}
    override fun onMainResume(context: Context) {}
    override fun onMainPause(context: Context) {}
    override fun onMainFinish(context: Context) {}
    override fun onMainDestroy(context: Context) {}
}
