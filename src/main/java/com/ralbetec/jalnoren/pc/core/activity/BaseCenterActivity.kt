/*
 * Base activity holding an optional presenter of type T and tracking the pad resource flag.
 * onCreate records the flag and builds the presenter; each configuration change rereads the flag
 * and calls onFoldChange only if the subclass opts in and the value flipped; onDestroy detaches
 * the presenter.
 */
package com.ralbetec.jalnoren.pc.core.activity

import android.content.res.Configuration
import android.os.Bundle
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

abstract class BaseCenterActivity<T : BasePresenter<*>> : BaseActivity() {
    protected var presenter: T? = null
        private set
    /**
     * Last seen flag, so onFoldChange fires on transitions only.
     */
    private var isPad: Boolean = false

    private fun checkFoldState() {
        if (!isAdaptFold()) return
        val newPadState = resources.getBoolean(R.bool.device_is_pad)
        if (isPad != newPadState) {
            isPad = newPadState
            onFoldChange(isPad)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPad = resources.getBoolean(R.bool.device_is_pad)
        presenter = createPresenter()
    }

    open fun onFoldChange(isChangeToPad: Boolean) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkFoldState()
    }

    open fun createPresenter(): T? {
        return null
    }

    open fun isAdaptFold(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Null when createPresenter was not overridden, so detaching is skipped.
        if (presenter != null)
            presenter!!.detached()
        super.onDestroy()
    }
}
