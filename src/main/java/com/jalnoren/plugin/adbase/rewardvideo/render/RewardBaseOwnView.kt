/*
 * Renders an own-ad reward view whose close area counts down, then marks the reward as earned in
 * RewardVideoHelper. getLayout inflates the binding and applies notch offsets, so it must run
 * before anything that touches mBinding. showNative reads the countdown length from the ad
 * content, subscribes once to the play-state bus event, resets the reward flag and starts a
 * ValueAnimator. startAd and pauseAd resume or pause that animator together with background audio
 * keyed by the placement id, and destroyNative cancels it.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseRewardView
import com.jalnoren.plugin.adbase.databinding.AdbaseRewardViewBinding
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.util.LayoutUtil
import rx.Observable

/**
 * Open so a subclass can add content on top of the same binding, countdown and audio handling.
 */
open class RewardBaseOwnView(private val bBaseAd: IBaseAd) : BaseRewardView() {

    /**
     * 布局对象
     */
    protected lateinit var mBinding: AdbaseRewardViewBinding

    /**
     * 显示关闭的倒计时timer
     */
    var showQuitCountDown = 30

    /**
     * 当前倒计时剩余秒数
     * 没有参数都以0计算
     */
    var nowCountDown = 30

    /**
     * 计时器
     */
    var animator: ValueAnimator? = null

    /**
     * 默认错误图标
     */
    override fun getAdErrorId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    /**
     * 默认底图
     */
    override fun getAdPlaceHoldId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    /**
     * 默认广告位置id
     */
    override fun getPlacementId(): Int {
        // This value is also the key passed to AudioHelper in startAd and pauseAd, so both calls
        // address the same audio entry.
        return 23
    }

    /**
     * 获取布局
     */
    override fun getLayout(): ViewGroup {
        // Inflated with the application context; mBinding is lateinit, so getClickViewList,
        // showNative and the notch code throw if they run before this.
        mBinding = AdbaseRewardViewBinding.inflate(LayoutInflater.from(App.get()))
        // Must follow the inflate because intNotchChange reads mBinding.
        intNotchChange()
        return mBinding.root
    }

    /**
     * Holds the bus subscription; once non-null it makes initRxBus return early, so repeated
     * showNative calls do not subscribe twice.
     */
    private var isAppToForeground: Observable<Boolean>? = null

    /**
     * 注册场景状态
     */
    private fun initRxBus() {
        if (isAppToForeground != null) {
            return
        }
        // A true event resumes the countdown and audio through startAd, and a false event pauses
        // them through pauseAd.
        isAppToForeground = RxBus.get().autoUnRegister<Boolean>("IS_PLAY_REWARD_AD", Boolean::class.java)
        isAppToForeground?.subscribe {
            if (it) {
                startAd()
            } else {
                pauseAd()
            }
        }
    }

    /**
     * 刘海屏的适配关闭按钮和返回按钮
     */
    private fun intNotchChange() {
        if (NotchScreenUtil.hasNotch(App.get())) {
            // On notched screens the same notch size is passed in different argument positions for
            // the close container and the back icon.
            val notchUnitSize = NotchScreenUtil.getNotchUnitSize(App.get())
            val notchUnitSize2 = NotchScreenUtil.getNotchUnitSize(App.get())
            LayoutUtil.adapterView4RL(
                mBinding.llClose,
                0f, 0f, 0f, 0f, notchUnitSize.toFloat(), 0f
            )
            LayoutUtil.adapterView4RL(
                mBinding.ivBack,
                0f, 0f, notchUnitSize2.toFloat(), 0f, 0f, 0f
            )
        }
    }

    /**
     * 点击事件监听
     */
    override fun getClickViewList(): List<View> {
        val clickViewList: MutableList<View> = ArrayList()
        // llEmpty is the only view registered as clickable.
        clickViewList.add(mBinding.llEmpty)
        return clickViewList
    }

    /**
     * 一些额外的处理
     */
    override fun adapterUI(rootView: ViewGroup) {
        super.adapterUI(rootView)
        showLog("adapterUI")
    }

    /**
     * 没用
     */
    override fun findView(rootView: ViewGroup) {}

    /**
     * 3.2.播放广告
     * 用于显示相应的布局，对数据进行设置
     */
    override fun showNative(nativeParam: AdParam.Native?, adBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        super.showNative(nativeParam, adBean, container, listener)
        //获取倒计时时间
        adBean?.content?.apply {
            // If adBean or its content is null, the previous value is kept, which is 30 on a fresh
            // instance.
            showQuitCountDown = this.inAppH5ShowTime
        }
        //注册场景状态
        initRxBus()
        // Reset before the countdown starts, so a reward granted on an earlier show does not carry
        // over.
        RewardVideoHelper.isRewordSucceed = false
        //执行动画
        showCountDownAnime()
        //关闭广告
        mBinding.llClose.setOnClickListener {
            // Closing is allowed at any moment, including before the countdown ends, in which case
            // the reward flag stays false.
            close()
        }
    }

    /**
     * 显示关闭倒计时
     * 倒计时结束且剩余不足2秒时，标记奖励成功
     */
    private fun showCountDownAnime() {
        // Counts linearly from showQuitCountDown down to 0 over that many seconds. For example, 30
        // gives a duration of 30000 ms and shows 30, 29 … 0.
        animator = ValueAnimator.ofInt(showQuitCountDown, 0).apply {
            interpolator = LinearInterpolator()
            duration = showQuitCountDown * 1000L
            addUpdateListener { animation: ValueAnimator ->
                nowCountDown = animation.animatedValue as? Int ?: 0
                // Refreshed on every animation frame with the current remaining seconds.
                mBinding.tvClose.text = String.format(App.get().getString(R.string.adbase_reward_count_down_tip), nowCountDown)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // onAnimationEnd also fires after cancel, so the reward is granted only if the
                    // last value seen was 0 or 1. A countdown cancelled at 5 leaves the flag
                    // false.
                    if (nowCountDown < 2) {
                        mBinding.tvClose.text = App.get().getString(R.string.adbase_reward_granted)
                        LogUtil.d("AD_Base_Own_Reward", "CountDownAnime onEnd")
                        RewardVideoHelper.isRewordSucceed = true
                    }
                    // Clearing the field makes later startAd, pauseAd and destroyNative calls
                    // no-ops for this finished animator.
                    this@RewardBaseOwnView.animator = null
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

            })
            start()
        }

    }

    /**
     * 销毁视频广告视频和控制器
     */
    override fun destroyNative() {
        super.destroyNative()
        // Cancelling triggers onAnimationEnd, which applies the under-2-seconds check before the
        // field is cleared.
        animator?.cancel()
        animator = null
    }


    /**
     * 3.2.1.播放广告
     */
    override fun startAd() {
        // Resume affects only a paused animator; on a running or null one it does nothing.
        super.startAd()
        //恢复倒计时
        animator?.resume()
        //播放背景音乐
        AudioHelper.getDefault().start(getPlacementId().toString())
    }

    /**
     * 3.2.2.暂停广告
     */
    override fun pauseAd() {
        // Pausing keeps the elapsed time, so a later resume continues from the same remaining
        // seconds.
        super.pauseAd()
        //暂停倒计时
        animator?.pause()
        //暂停背景音乐
        AudioHelper.getDefault().pause(getPlacementId().toString())
    }

    /**
     * 日志二级标签
     */
    override fun getSecondTag(): String {
        return "RewardBaseOwnView_TAG"
    }
}
