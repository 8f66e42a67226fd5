/*
 * Base view for the nine-logo wall. On construction it creates a WallPresenter whose callback
 * posts showLogos 10 ms later, initializes the presenter's data and subscribes to the
 * "MARKET_TIPS_EVENT" bus event. A looping background sound plays while the window is visible. It
 * stops when the window becomes invisible or gone, or 50 ms after a true market-tips event.
 * dismiss runs the exit callback, removes the view from its parent when preLoadEngine is set, and
 * ends the subscription; subclasses supply showLogos.
 */
package com.jalnoren.plugin.ninelogo.view

import android.content.Context
import android.view.ViewGroup

import com.jalnoren.app.AppGlobal
import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter
import com.jalnoren.plugin.ninelogo.presenter.WallPresenter
import com.jalnoren.utils.MediaPlayerUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoLinearLayout

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * @Description 九宫格及其动画主view
 *
 */
abstract class BaseAdWallMainView(context: Context, val onExit: Runnable) : AutoLinearLayout(context) {


    protected val presenter: AdWallPresenter

    /**
     * Kept so dismiss can unsubscribe from the bus.
     */
    private var marketTipsSubscription: Subscription? = null

    /**
     * Stays -1 until the first play, and stopBoxSound passes it on even if no sound was ever
     * started.
     */
    private var boxSoundId: Int = -1

    /**
     * Base init runs before subclass property initializers, so a direct showLogos call here would
     * find the subclass's fields unset. Posting it, even 10 ms later, moves the call past
     * construction.
     */
    init {
        //控制器
        presenter = WallPresenter { logos -> HandlerUtil.postTaskDelay({ showLogos(logos) }, 10) }
        //数据初始化
        presenter.initData()
        subscribeMarketTips()
    }

    /**
     * 订阅上架市场事件
     */
    private fun subscribeMarketTips() {
        marketTipsSubscription = RxBus.get().register("MARKET_TIPS_EVENT", Boolean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                // 收到上架市场事件后，延迟停止背景音效
                if (success) {
                    HandlerUtil.postTaskDelay({ stopBoxSound() }, 50)
                }
            }
    }

    /**
     * 播放背景音效
     */
    private fun playBoxSound() {
        try {
            // Stopping every sound first leaves only this loop playing; the returned ID is kept
            // for stopBoxSound.
            MediaPlayerUtil.getInstance().stopAllSound()
            boxSoundId = MediaPlayerUtil.getInstance().playSound(boxSoundPath, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 停止背景音效
     */
    protected fun stopBoxSound() {
        try {
            MediaPlayerUtil.getInstance().stopSound(boxSoundId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun showLogos(logos: List<WeMediaData>)

    /**
     * Visibility drives the sound: VISIBLE starts the loop again, and INVISIBLE or GONE stops it.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            VISIBLE -> playBoxSound()
            INVISIBLE, GONE -> stopBoxSound()
        }
    }

    /**
     * 关闭内容
     */
    protected fun dismiss() {
        onExit.run()
        // The view is detached from its parent only when preLoadEngine is set; otherwise removal
        // is left to whatever runs in onExit.
        if (AppGlobal.preLoadEngine && parent != null) {
            (parent as ViewGroup).removeView(this@BaseAdWallMainView)
        }
        if (marketTipsSubscription != null) {
            marketTipsSubscription!!.unsubscribe()
        }
    }

    companion object SoundHelper {
        private const val hitSoundPath = "sound/hit.ogg"
        private const val boxSoundPath = "sound/boxbg.ogg"

        /**
         * 播放点击按钮时的音效
         */
        @JvmStatic
        fun playHitSound() {
            try {
                MediaPlayerUtil.getInstance().playSound(hitSoundPath, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
