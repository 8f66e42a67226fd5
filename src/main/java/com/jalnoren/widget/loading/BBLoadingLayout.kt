/*
 * A frame holding a centered indeterminate ProgressBar that starts hidden and becomes visible
 * through showLoading.
 */
package com.jalnoren.widget.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A page's loading state: a spinner in the middle.
 */
class BBLoadingLayout(context: Context) : FrameLayout(context) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // GONE rather than INVISIBLE, so the hidden layout takes no space until showLoading is
        // called.
        visibility = View.GONE
    }

    fun showLoading() {
        visibility = View.VISIBLE
    }
}
