/*
 * Shows and hides a full-frame loading animation for an interstitial ad by playing a bundled SVGA
 * file in the inflated image view. The view starts GONE. showLoading must run first because it is
 * where the image view is looked up. Both showLoading and hideLoading use the current visibility
 * as a guard, so repeated calls do nothing. Each real change records an app-state note for crash
 * reports before switching visibility, and detaching from the window resets the animation.
 */
package com.jalnoren.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.baseservice.R
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.bbsvga.BBSVGAImageView
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Description：插屏广告的 loading 页
 */
class InterstitialAdLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
) : AutoFrameLayout(mContext, attrs, defStyleAttr) {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"
        const val LOADING_PATH = "svga/loading_count_down.svga"

        fun showLog(onAnimationEnd: String) {
            BBLogUtil.d("$TAG, $onAnimationEnd")
        }
    }

    // LoadingView
    private var loadingView: BBSVGAImageView? = null
    private var detached = false

    init {
        inflate(mContext, R.layout.bb_svga_loading_layout, this)
        // Starting hidden lets the first showLoading pass its visibility guard and makes an early
        // hideLoading return at once.
        visibility = View.GONE
    }

    private fun displayLoading() {
        visibility = View.VISIBLE
        logDebug("showLoading 2222")
        loadingView?.loadAndPlay(LOADING_PATH)
        logDebug("showLoading 3333")
    }

    fun hideLoading() {
        logDebug("hideLoading 1111")
        // 先判断未被显示的，放弃后面的流程
        if (visibility == View.GONE) {
            return
        }
        CrashExtraInfoManager.setExtraInfo("appState", "隐藏插屏loading页")
        visibility = View.GONE
        pauseLoading()
    }

    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow")
        detached = true
        // loadingView is still null here if showLoading never ran, so the reset is skipped.
        loadingView?.reset()
        super.onDetachedFromWindow()
    }

    /**
     * 暂停动画
     */
    fun pauseLoading() {
        logDebug("hideLoading 2222")
        loadingView?.pause()
    }

    fun showLoading() {
        // The !! throws if the inflated layout lacks this id. The lookup runs on every call,
        // before the guard, so loadingView is set even when the view is already visible.
        loadingView = findViewById<BBSVGAImageView>(R.id.loading_svgaImageView)!!
        logDebug("showLoading 1111")
        // 已经显示的不需要再去执行流程了
        if (visibility == View.VISIBLE) {
            return
        }
        CrashExtraInfoManager.setExtraInfo("appState", "展示插屏loading页")
        displayLoading()
    }

    private fun logDebug(msg: String) {
        BBLogUtil.d("$TAG, $msg")
    }

}
