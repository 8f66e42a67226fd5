/*
 * Shows an interstitial ad either as a supplied WebView page or, when no WebView is available or a
 * debug flag turns it off, as an image layout inflated from a ViewStub. showNative parses the
 * own-ad config, chooses one of the two branches, and then starts a countdown animator that writes
 * its value into tvClose until the close icon takes its place. An event-bus subscription pauses
 * and resumes that animator. The click, close and logo lookups read from ImgView once the image
 * branch has inflated it, and from the binding otherwise. getLayout must run before showNative
 * because it assigns mBinding.
 */
package com.jalnoren.plugin.adbase.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.DebugHelper
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseInterstitialH5Binding
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.jalnoren.utils.BBCommonHelp
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.util.LayoutUtil
import rx.Observable

abstract class BaseInsertH5TypeView(ad: IBaseAd?) : BaseInsertView(ad) {

    /**
     * Set only by showImgView, so a non-null value means the image branch is active and the view
     * lookups switch to views inside it.
     */
    var ImgView: View? = null

    /**
     * Keeping the observable lets initRxBus subscribe at most once per instance.
     */
    private var isAppToForeground: Observable<Boolean>? = null

    protected lateinit var mBinding: AdbaseInterstitialH5Binding

    private var isPostWebPageShow = false

    var webView: WebView? = null

    /**
     * Length of the countdown in seconds. With 3, the animator runs from 3 to 0 over 3000 ms; 0
     * gives a zero duration and ends at once.
     */
    var showQuitCountDown = 3

    /**
     * Non-null while the countdown runs; it is cleared on end or in destroyNative.
     */
    var animator: ValueAnimator? = null


    override fun adapterUI(rootView: ViewGroup) {
        super.adapterUI(rootView)
        showLog("adapterUI")

    }

    override fun findView(rootView: ViewGroup) {}

    /**
     * This only runs on notched devices and passes the same notch unit size to the close row and
     * the back button, in different argument positions of adapterView4RL.
     */
    private fun intNotchChange() {
        if (NotchScreenUtil.hasNotch(App.get())) {
            val statusBarHeight = NotchScreenUtil.getNotchUnitSize(App.get());
            val navigationBarHeight = NotchScreenUtil.getNotchUnitSize(App.get())
            LayoutUtil.adapterView4RL(mBinding.rlClose, 0f, 0f, 0f, 0f, statusBarHeight, 0f)
            LayoutUtil.adapterView4RL(mBinding.ivBack, 0f, 0f, navigationBarHeight, 0f, 0f, 0f)
        }
    }

    private fun initRxBus() {
        if (null != isAppToForeground) return
        isAppToForeground = RxBus.get().autoUnRegister(
            "IS_PLAY_REWARD_AD",
            Boolean::class.java
        ).apply {
            // True resumes and false pauses; the safe calls turn events that arrive after the
            // countdown is over into no-ops.
            subscribe {
                if (it) {
                    animator?.resume()
                } else {
                    animator?.pause()
                }
            }
        }
    }

    /**
     * In the image branch the targets are bottomIv, plus borderView when isFullScreenClick is
     * true; otherwise llEmpty from the binding is used.
     */
    override fun getClickViewList(): List<View> {
        ImgView?.let { root ->
            if (isFullScreenClick()) {
                return mutableListOf(
                    root.findViewById(R.id.borderView),
                    root.findViewById(R.id.bottomIv)
                )
            }
            return mutableListOf(root.findViewById(R.id.bottomIv))
        }
        return ArrayList<View>().apply {
            add(mBinding.llEmpty)
        }
    }

    override fun getCloseViewList(): List<View> {
        ImgView?.let { root ->
            return mutableListOf(root.findViewById(R.id.closeView))
        }
        return mutableListOf(mBinding.ivClose)
    }

    /**
     * This acts only in the image branch; the close view is sized by CLOSE_PARENT_VIEW_SIZE and
     * offset by minus half that size in the third RectF component.
     */
    open fun dealClose() {
        ImgView?.let { root ->
            val closeView = root.findViewById<InsertCloseView>(R.id.closeView)
            dealCloseCircle(closeView, CLOSE_PARENT_VIEW_SIZE)
            val viewById = root.findViewById<View>(R.id.closeView)
            BBCommonHelp.adapterViewForAutoLayout(
                viewById, 0f, 0f,
                RectF(
                    0f,
                    0f,
                    -CLOSE_PARENT_VIEW_SIZE / 2f,
                    0f
                )
            )
        }
    }

    override fun getSecondTag(): String {
        return "Insert_H5"
    }

    override fun getAdPlaceHoldId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getAdErrorId(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getLogoView(): ImageView? {
        ImgView?.let { root ->
            return root.findViewById<ImageView>(R.id.adTipIv)
        }
        return mBinding.adTipIv
    }

    override fun showNative(
        native: AdParam.Native,
        mNativeBean: AdNativeBean?,
        container: ViewGroup,
        listener: IBaseNativeViewListener
    ) {
        // The parent setup runs first, then the bus subscription, before any branch is chosen.
        super.showNative(native, mNativeBean, container, listener)
        initRxBus()
        var ownBean = mNativeBean?.content?.getOwnBean()
        // Returning here skips showCountDownAnime, so an ad without an own bean gets no countdown.
        if (ownBean == null) {
            showLog("ownBeanObject is null can't show Insert H5")
            return
        }
        // A non-OwnBean skips both branches but still reaches the countdown.
        if (ownBean is OwnBean) {
            try {
                // A failed parse or cast is caught below, and the countdown still starts.
                val type = object : TypeToken<AdOwnOpenWeb>() {}.type
                val ownOpenWeb =
                    JsonUtil.fromJson<Any>(ownBean.adConfig, type) as AdOwnOpenWeb
                webView = mNativeBean?.content?.getWebView()
                // In debug builds with the flag off, the content's WebView is cleared and the
                // image branch is used.
                if (BBHelper.isDebug() && !DebugHelper.showInsertH5) {
                    mNativeBean?.content?.setWebView(null)
                    showLog("debug set  showInsertH5 is false can't show Insert H5 ")
                    showImgView(mNativeBean, listener)
                } else if (webView == null) {
                    showLog("webView is null can't show Insert H5 ")
                    showImgView(mNativeBean, listener)
                } else {
                    showLog("have webView  show Insert H5")
                    isPostWebPageShow = false
                    showWebView()
                    // The duration is read from the content only here, so the image branch keeps
                    // the current value, 3 by default.
                    mNativeBean?.content?.let { content ->
                        showQuitCountDown = content.getInAppH5ShowTime()
                    }
                    // When isShowTitle is 0 the title bar is hidden, which also makes
                    // interceptBackPress drive web history.
                    mBinding.rlTitleBar.visibility =
                        if (ownOpenWeb.isShowTitle == 0) View.GONE else View.VISIBLE
                    mBinding.tvTitle?.text = ownOpenWeb.title
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showCountDownAnime()
    }

    override fun getLayout(): ViewGroup {
        // Inflated with the application context returned by App.get().
        mBinding =
            AdbaseInterstitialH5Binding.inflate(LayoutInflater.from(App.get()))
        intNotchChange()
        return mBinding.root
    }


    private fun showWebView() {
        // -1, -1 means MATCH_PARENT in both directions.
        mBinding.alWebContain.addView(webView, RelativeLayout.LayoutParams(-1, -1))
        webView?.post(Runnable {
            // Posted to the view's queue; the script calls webPageShow only if the page defines it
            // as a function.
            webView?.loadUrl("javascript:webPageShow instanceof Function && webPageShow()")
        })
        // The title-bar back button steps back through web history.
        mBinding.ivBack.setOnClickListener { v -> webView?.goBack() }
    }

    override fun destroyNative() {
        super.destroyNative()
        // On Android, cancelling a running animator also fires onAnimationEnd, which swaps in the
        // close icon and clears the field.
        if (null != animator) animator?.cancel()
        animator = null
    }

    private fun showImgView(
        mNativeBean: AdNativeBean?,
        listener: IBaseNativeViewListener
    ) {
        // A ViewStub can be inflated only once, so this branch may run once per binding.
        val view = mBinding.VsImgParentRl.inflate()
        ImgView = view
        view?.let { root ->
            requestImage(root.findViewById(R.id.adIv), mNativeBean, listener, {
                dealParentWh(it)
                handleBottomBtn(getPlacementId(), mNativeBean, root.findViewById(R.id.bottomIv))
                dealBorderView(
                    root.findViewById(R.id.borderView),
                    it
                )
                dealClose()
            })
        }
        // The web container is hidden so that only the image layout shows.
        hideWebView()

    }

    private fun hideWebView() {
        mBinding.rlWebParent.visibility = View.GONE
    }

    /**
     * Always returns true, so the system back press is consumed; with the title bar visible
     * nothing else happens here, because ivBack handles navigation.
     */
    override fun interceptBackPress(): Boolean {
        // Without a title bar, back steps the web page back, or closes the interstitial when there is no history
        if (mBinding.rlTitleBar.visibility != View.VISIBLE) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                InterstitialHelper.closeNowInterstitial()
            }
        }
        return true
    }

    private fun showCountDownAnime() {
        //ofInt 说明在动画执行中产生的值是int类型
        animator = ValueAnimator.ofInt(showQuitCountDown, 0)
        animator?.let {
            //设置插值器
            // TimeInterpolator(插值器)
            //其中(LinearInterpolator)其实说白了就是一种动画速率的表现形式
            //LinearInterpolator 就是线性速率
            //给animator插值器赋值
            it.interpolator = LinearInterpolator()
            //设置时间
            it.duration = showQuitCountDown * 1000L
            //回调animator 值变化的监听
            it.addUpdateListener { animation ->
                val value = (animation.animatedValue as? Int) ?: 0
                mBinding.tvClose.text = "$value"
            }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // With a count of 3, the label shows 3, 2, 1, 0, and then the counter is replaced
                // by the close icon.
                override fun onAnimationEnd(animator: Animator) {
                    mBinding.tvClose.visibility = View.GONE
                    mBinding.ivClose.visibility = View.VISIBLE
                    this@BaseInsertH5TypeView.animator = null
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            it.start()
        }
    }


}
