/*
 * Base render view for reward ads that centers its root view, routes close requests through
 * RewardVideoHelper and ties the ad's countdown hooks to the lifecycle. A close within 2 seconds
 * of the root view's creation is ignored. After that, an earned reward closes at once, and
 * otherwise a quit-confirmation dialog is shown. While that dialog is up the ad is paused through
 * pauseAd, and any answer restarts it through startAd. destroyNative dismisses the dialog and
 * closes the reward activity.
 */
package com.jalnoren.plugin.adbase.base

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.rewardvideo.dialog.QuitRewardCheckDialog
import com.ralbetec.jalnoren.base.BBHelper

/**
 * @Desc 渲染奖励广告
 */
abstract class BaseRewardView : BaseProjectRenderView() {

    private val logTag: String by lazy {
        getTag()
    }
    private val secondLogTag: String by lazy {
        getSecondTag()
    }
    private var quitCheckDialog: QuitRewardCheckDialog? = null
    /**
     * Stamped in onRootViewCreate and read by close(). While it is still 0 the difference is huge,
     * so the guard never blocks.
     */
    private var startTime: Long = 0

    override fun adapterUI(rootView: ViewGroup) {
        val relativeLayoutParams = rootView.layoutParams
        // Only RelativeLayout params support addRule, so any other parent type is left untouched.
        // The params are set back on the view so the new rule takes effect.
        if (relativeLayoutParams != null && relativeLayoutParams is RelativeLayout.LayoutParams) {
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootView.layoutParams = relativeLayoutParams
        }
    }

    fun close() {
        // 展示后2秒内不响应关闭
        if (System.currentTimeMillis() - startTime < 2000L) {
            return
        }
        if (RewardVideoHelper.isRewordSucceed) {
            RewardVideoHelper.closeNowReward()
        } else {
            showQuitCheckDialog()
        }
    }

    override fun getTag() = "RewardView_TAG"

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        // Stamped before the null check, so the close guard starts even when no root view is
        // passed.
        startTime = System.currentTimeMillis()
        if (rootView != null) {
            // 查找并赋值View
            findView(rootView)

            // 适配UI
            adapterUI(rootView)
        }
    }

    //开始广告倒计时
    open fun startAd() {
        quitCheckDialog?.isShowing
    }

    //停止广告倒计时
    open fun pauseAd() {}

    open fun getAdErrorId(): Int {
        return 0
    }

    open fun getAdPlaceHoldId(): Int {
        return 0
    }

    override fun pause() {
        super.pause()
        pauseAd()
    }

    override fun resume() {
        super.resume()
        startAd()
    }

    fun showQuitCheckDialog() {
        val curActivity = BBHelper.getCurActivity()
        // The callback restarts the ad whatever the answer and closes the reward only on quit. The
        // pauseAd call after show() keeps the ad paused while the dialog is visible.
        quitCheckDialog = QuitRewardCheckDialog(curActivity) { isQuit ->
            startAd()
            if (isQuit) {
                RewardVideoHelper.closeNowReward()
            }
        }
        quitCheckDialog!!.show()
        pauseAd()
    }

    override fun destroyNative() {
        super.destroyNative()
        // Dismissed only if still showing, then the reference is dropped so a later close creates
        // a fresh dialog.
        quitCheckDialog?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        quitCheckDialog = null
        RewardVideoHelper.closeActivity()
    }
}
