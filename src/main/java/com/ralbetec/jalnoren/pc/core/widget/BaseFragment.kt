/*
 * Base of parent center pages. The framework's three-argument onCreateView is routed to the
 * one-argument form, so subclasses receive only the inflater, never the container or saved state,
 * and must return a non-null view.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 * 家长中心页面基类
 */
abstract class BaseFragment<P : BasePresenter<*>> : Fragment() {
    /**
     * A single Rect held by the companion, shared by every page rather than kept per instance.
     */
    companion object {
        /**
         * 当前刘海区域
         */
        val notchRect = Rect()
    }

    var fragmentTag: String = ""
    var menuId: Int = 0

    abstract fun onCreateView(inflater: LayoutInflater): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return onCreateView(inflater)
    }

    /**
     * Does nothing unless a page overrides it.
     */
    open fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {}
}
