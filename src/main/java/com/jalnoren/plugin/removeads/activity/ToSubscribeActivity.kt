/*
 * Shows a dialog-style screen that offers a subscription after an interstitial closes. On setup it
 * records an analytics event, sends an entry exposure event for a fixed source bean, and wires the
 * close button and mask to dismiss. It also starts a breathing animation on the subscribe button.
 * Tapping that button records a second event and runs SubscribePao.toSubscribe; the observer
 * closes the screen and toasts on success, or toasts on failure.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import com.jalnoren.base.BaseDialogAppActivity
import com.jalnoren.managers.AnimationManager
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsToSubscribeBinding
import com.jalnoren.plugins.pao.SubscribePao
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import rx.Observer

/**
 * 前往订阅 Dialog
 */
class ToSubscribeActivity : BaseDialogAppActivity() {

    /**
     * Assigned in initContentView and read by every other member, so the base class must call
     * initContentView before any of them.
     */
    private lateinit var mBind: LayoutRemoveAdsToSubscribeBinding

    override fun getDialogMainView(): View? {
        return mBind.contentLayout
    }

    override fun getDialogMaskView(): View? {
        return mBind.maskView
    }

    override fun initContentView(): View {
        mBind = LayoutRemoveAdsToSubscribeBinding.inflate(layoutInflater)
        return mBind.root
    }

    override fun initView() {
        super.initView()
        AnalysisManager.recordEvent(
            "NB649A4C4_6F8A_1970_2D33_9388C096DDB9",
            "谷歌_${BBHelper.getAppContext().getString(R.string.app_name)}",
            "插屏关闭后弹窗"
        )
        // On success the dialog finishes before the toast shows. A failure only shows a toast and
        // leaves the dialog open.
        val purchaseObserver = object : Observer<String> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
            }

            override fun onNext(purchaseType: String) {
                finish()
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
            }

        }
        // The same bean goes to the exposure event and the purchase call, so both report one
        // source.
        val bean = SubscribeSourceRouteBean(
            "游戏层页面",
            "插屏关闭后弹窗"
        )
        SubscribePao.sendEntryExposureEvent(bean)
        BBAnimatorUtil.setClickScaleAndSound(mBind.vClose)
        mBind.vClose.setOnClickListener {
            // The same guard on all three click targets ignores rapid repeat taps.
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            finish()
        }
        mBind.maskView.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            finish()
        }
        AnimationManager.setBreathingAnimation(mBind.toSubscribeLayout)
        mBind.toSubscribeLayout.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            AnalysisManager.recordEvent(
                "MFEAA4500_AE76_6709_80BF_2542D1ED44C8",
                "谷歌_${BBHelper.getAppContext().getString(R.string.app_name)}",
                "插屏关闭后弹窗"
            )
            SubscribePao.toSubscribe(this, bean, observer = purchaseObserver)
        }
        // 设置渐变色
        val tvPay = mBind.toSubscribeTv
        // Vertical gradient from y 0 to the text size. With 40px text, y 0 gets the first colour
        // and y 40 the second, and pixels below that are clamped to the second.
        val shader = LinearGradient(
            0f, 0f, 0f, tvPay.paint.textSize,
            intArrayOf(Color.parseColor("#FFFCD1"), Color.parseColor("#FFE99C")),
            floatArrayOf(0F, 1F), Shader.TileMode.CLAMP
        )
        tvPay.paint.shader = shader
        // Redraws the text so the new shader shows at once.
        tvPay.invalidate()
    }

    override fun isEnablePendingTransition(): Boolean {
        return true
    }

    override fun finish() {
        super.finish()
        // The close button, the mask and purchase success all end here, so the animation is
        // released on each of those paths, after the base finish runs.
        AnimationManager.releaseBreathingAnimation(mBind.toSubscribeLayout)
    }

    companion object {

        /**
         * Starts the screen from the given activity without any extras.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, ToSubscribeActivity::class.java))
        }

    }

}
