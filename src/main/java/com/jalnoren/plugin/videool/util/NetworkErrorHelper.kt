/*
 * Shows short toasts for the video screens: one when there is no network and one when loading
 * fails. The constructor is private, so the single shared instance comes from getInstance.
 */
package com.jalnoren.plugin.videool.util

import android.content.Context
import android.widget.Toast
import com.jalnoren.plugin.videool.R

/**
 * 网络错误提示
 */
class NetworkErrorHelper private constructor() {

    fun showOfflineToast(context: Context) {
        Toast.makeText(context, R.string.videool_no_network, Toast.LENGTH_SHORT).show()
    }

    fun showErrorToast(context: Context) {
        Toast.makeText(context, R.string.videool_load_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private val instance = NetworkErrorHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
