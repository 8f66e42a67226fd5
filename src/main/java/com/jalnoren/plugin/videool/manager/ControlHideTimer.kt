package com.jalnoren.plugin.videool.manager

import android.os.Handler
import android.os.Looper

/**
 * 控制条显示/隐藏定时器: restart shows the bar and hides it after [HIDE_DELAY_MS]; pause cancels
 * the pending hide; release cancels all.
 */
class ControlHideTimer(private val onShow: () -> Unit, private val onHide: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val hideTask = Runnable { onHide() }

    fun pause() {
        handler.removeCallbacks(hideTask)
    }

    fun restart() {
        handler.removeCallbacks(hideTask)
        onShow()
        handler.postDelayed(hideTask, HIDE_DELAY_MS)
    }

    fun release() {
        handler.removeCallbacks(hideTask)
    }

    companion object {
        const val HIDE_DELAY_MS = 3000L
    }
}
