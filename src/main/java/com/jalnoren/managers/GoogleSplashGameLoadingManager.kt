package com.jalnoren.managers

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.app.App

/**
 * The loading screen over the game screen while the game starts.
 */
object GoogleSplashGameLoadingManager {

    private var loadingView: View? = null

    /** True once the game reported that it finished loading. */
    var isGameLoad = false
        private set

    /** Covers the game screen with the loading view. */
    fun showLoading() {
        val activity: Activity = App.get().mainActivity ?: return
        if (loadingView != null) return
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(0xFF2E7D32.toInt())
            isClickable = true
            addView(ProgressBar(activity))
            addView(TextView(activity).apply {
                setText(R.string.game_loading)
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 20f
            })
        }
        activity.addContentView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingView = layout
    }

    /** Removes the loading view once the game has started. */
    fun hideLoading() {
        val view = loadingView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        loadingView = null
    }

    fun setGameLoad() {
        isGameLoad = true
    }
}
