package com.jalnoren.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnoren.R

/**
 * A page that could not be loaded: the network hint in the middle.
 */
class BBErrorLayout(context: Context) : FrameLayout(context) {

    init {
        setBackgroundColor(Color.WHITE)
        addView(TextView(context).apply {
            setText(R.string.setting_net)
            setTextColor(Color.DKGRAY)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
