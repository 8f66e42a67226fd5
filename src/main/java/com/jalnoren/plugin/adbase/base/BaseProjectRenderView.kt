/*
 * Base for ad render views: when the root view is created it calls findView and then adapterUI,
 * and showLog tags every message with the subclass's two tags.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.base.ConstTag
import com.ralbetec.jalnoren.ad.core.BaseNativeView

abstract class BaseProjectRenderView : BaseNativeView() {

    @Volatile
    protected var mHasClickAd: Boolean = false
    /**
     * Read once, on the first showLog, so getTag must return its final value by then; later
     * changes are not seen.
     */
    private val logTag: String by lazy {
        getTag()
    }
    private val secondLogTag: String by lazy {
        getSecondTag()
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        rootView?.let {
            findView(it)
            adapterUI(it)
        }
    }

    fun showLog(msg: String) {
        ConstTag.log("BBAd", msg, logTag, secondLogTag)
    }

    open fun onResume(activity: Activity) {
    }

    open fun onPause(activity: Activity) {

    }

    open fun onClick() {
    }

    abstract fun getPlacementId(): Int
    abstract fun getTag(): String

    abstract fun getSecondTag(): String

    abstract fun findView(rootView: ViewGroup)
    abstract fun adapterUI(rootView: ViewGroup)


    /**
     * Returns false by default, leaving the back press to the caller; subclasses return true to
     * consume it.
     */
    open fun interceptBackPress(): Boolean {
        return false
    }
}
