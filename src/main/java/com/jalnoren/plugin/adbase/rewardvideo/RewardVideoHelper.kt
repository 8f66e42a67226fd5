/*
 * Coordinates showing a reward video ad and reporting its outcome. A show request passes through
 * an 800 ms repeat guard, a loaded check and an optional network check, then opens
 * NativeRewardActivity. If any of these gates refuses, a no-award result is reported at once. When
 * the ad is dismissed, onADDismiss records the reward in isRewordSucceed, broadcasts the result
 * over RxBus and the game callback, shows a failure toast when there is no award, and asks the
 * provider to load the next ad. Most other calls forward to the shared RewardVideoProvider.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.RxBus
import jonathanfinerty.once.Once

/**
 * 激励视频广告
 */
object RewardVideoHelper :
    BaseHelper<BRewardVideo, RewardVideoProvider>(RewardVideoProvider()) {

    override fun getTag() = "RewardVideo"

    /**
     * Sticky per show: it is reset to false when a show starts and, once true, is not overwritten
     * by later dismiss calls until the next show.
     */
    var isRewordSucceed = false
    /**
     * Name of the activity whose banner is shown again after close(); an empty value skips the
     * banner.
     */
    var curShowBannerActivityName = ""

    /**
     * Broadcasts the result to two RxBus channels, then to the game callback, which gets the award
     * before the close.
     */
    private fun closeAd(isAward: Boolean) {
        showLog("closeAd isAward :$isAward")
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isAward))
        RxBus.get().post("TAG_KEY_REWARD_RESULT", isAward)
        RewardVideoGameCallback.apply {
            sendAward(isAward)
            sendClose()
        }
    }

    private fun closePage() {
        showLog("closePage")
        closeAd(isRewordSucceed)
        playNoAwardSound(isRewordSucceed)
    }

    private fun playNoAwardSound(isAward: Boolean) {
        if (!isAward) {
            PlaySoundManager.showADAwardFailedToast()
        }
    }

    fun close(activity: Activity) {
        showLog("11111close")
        // The provider closes the ad first; only after that is the banner for the remembered
        // activity shown again.
        getProvider().close(activity)
        if (!TextUtils.isEmpty(curShowBannerActivityName)) {
            showLog("AdManager.banner.showBanner:$curShowBannerActivityName")
            AdManager.banner.showBanner(curShowBannerActivityName)
        } else {
            showLog("BannerManager.curShowBannerActivityName is empty")
        }
    }

    fun closeActivity() {
        getProvider().closeActivity()
    }

    fun closeNowReward() {
        getProvider().getBAd()?.close(App.get())
    }

    fun closeView() {
        getProvider().closeView()
    }

    /**
     * 广告关闭 isAward 激励
     */
    fun onADDismiss(isAward: Boolean) {
        // Only a first true sticks. For example, a dismiss with true followed by one with false
        // leaves isRewordSucceed true, so the reward is not lost.
        if (!isRewordSucceed) {
            LogUtil.d("AD_Base_Own_Reward", "onADDismiss isAward $isAward")
            isRewordSucceed = isAward
        }
        closePage()
        // Starts loading the next ad so one is ready for the following show.
        provider.retryLoad()
    }

    fun onDestroy() {
        showLog("111111onDestroy")
        getProvider().onDestroy()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        // Subscribers of IS_PLAY_REWARD_AD get false on pause and true on resume.
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    fun retryLoad() {
        getProvider().retryLoad()
    }

    fun show(checkNetwork: Boolean, extra: Boolean) {
        showLog("show")
        val isShow = showRewardVideo(checkNetwork, extra)
        if (!isShow) {
            // A refused show still reports a no-award result, so callers waiting on the result
            // hear false.
            closeAd(false)
        }
    }

    /**
     * 激励视频
     */
    private fun showRewardVideo(
        checkNetwork: Boolean,
        extra: Boolean
    ): Boolean {
        //防抖动判断
        if (Once.beenDone(
                800L,
                this.toString()
            )
        ) {
            //在点击保护时间间隔以内，直接返回false
            return false
        }
        // Marking after the check starts a new 800 ms window. A second tap within it returns false
        // and, through show(), reports no award.
        Once.markDone(this.toString())

        //判断是否可展示
        if (!isLoaded(true)) {
            ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait))
            return false
        }

        //判断是否需要检验网络
        if (checkNetwork && !NetUtil.isNetActive()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_network))
            PlaySoundManager.playNoNetSound()
            //埋点上报
            val reason = StatConst.ShowFailReason.NO_NET
            // Records the failed show against this placement with the NO_NET reason.
            TrackUtil.AppStatEntryAdScene(
                provider.mPlacementId,
                false, reason
            )
            return false
        }
        return showRewardVideo()
    }

    /**
     * 展示广告
     */
    private fun showRewardVideo(): Boolean {
        // Cleared before the page opens so a result from an earlier show cannot carry over into
        // this one.
        isRewordSucceed = false
        val act = App.get().getCurAct() ?: return false
        // With no current activity nothing is opened and false is returned.
        act.apply {
            showByBridge(this, object : RewordVideoActionListener {
                override fun onADDismiss(isAward: Boolean) {
                    this@RewardVideoHelper.onADDismiss(isAward)
                }
            })
        }
        //埋点上报
        TrackUtil.AppStatEntryAdScene(provider.mPlacementId, true, null)
        return true
    }

    fun showByBridge(
        activity: Activity,
        listener: RewordVideoActionListener
    ) {
        showLog("展示方式:展示一个Activity页面嵌入广告")
        // The ad is rendered inside NativeRewardActivity, opened with a fade-in transition.
        activity.startActivity(
            Intent(
                activity,
                NativeRewardActivity::class.java
            )
        )
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
    }


    fun show(
        activity: Activity,
        rewordVideoActionListener: RewordVideoActionListener
    ) {
        // Direct path that skips the repeat guard, the loaded check and the network check.
        provider.show(activity, rewordVideoActionListener)
    }
}
