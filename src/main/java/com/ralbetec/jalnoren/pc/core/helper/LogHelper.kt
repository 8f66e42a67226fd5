/*
 * Thin wrappers over LogUtil with the fixed "[PC]" tag. The lambda overloads build their message
 * only in debug builds and catch anything the builder throws. The string overloads always forward.
 */
package com.ralbetec.jalnoren.pc.core.helper

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

object LogHelper {
    private const val TAG = "[PC]"

    fun i(msg: String?) {
        LogUtil.i(TAG, msg)
    }

    fun i(func: () -> String) {
        // Returning before func() is called skips the cost of building the message outside debug.
        if (!BBHelper.isDebug()) {
            return
        }
        try {
            LogUtil.i(TAG, func())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun e(msg: String?) {
        LogUtil.e(TAG, msg)
    }

    fun e(func: () -> String) {
        if (!BBHelper.isDebug()) {
            return
        }
        try {
            LogUtil.e(TAG, func())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
