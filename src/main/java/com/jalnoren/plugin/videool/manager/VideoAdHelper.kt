package com.jalnoren.plugin.videool.manager

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.videool.R
import com.jalnoren.plugin.videool.widget.AdPauseLayout
import com.jalnoren.plugin.videool.widget.AdPrepareLayout
import com.jalnoren.plugin.videool.widget.AdThirdLayout
import com.jalnoren.plugin.videool.widget.RecommendLayout
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import java.io.File

/**
 * The video screens' ads, on the ad SDK's video placements (named in JalnoRenAd): 27 MV前贴片
 * before the first video, 28 MV暂停贴片 while the user pauses, 10003 MV左侧推荐. An own ad shows
 * in this plugin's overlays, a network's pre-roll in AdThirdLayout. Like the ad module's other
 * placements, one loads only when the ad config has it, and paid users get none.
 */
class VideoAdHelper(private val activity: Activity) {
    private val ads = HashMap<Int, BNative>()

    /** The pre-roll in box; done runs once, after its countdown or at once when there is no ad. */
    fun showPreAd(box: ViewGroup, done: () -> Unit) {
        var ended = false
        val end = { if (!ended) { ended = true; close(27); box.visibility = View.GONE; done() } }
        val pre = AdPrepareLayout(activity)
        val third = AdThirdLayout(activity)
        val media = FrameLayout(activity).also {
            it.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            third.addAdView(it)
        }
        load(27, box, end, object : BaseNativeView() {
            override fun getLayout() = pre
            override fun getClickViewList() = listOf<View>(pre)
            override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
                super.showNative(param, bean, container, listener)
                loadFile(bean?.content?.imgList?.firstOrNull()) { pre.loadImage(it) }
                pre.start("") { end() } // "": the layout's own 5 s
            }
            override fun pause() = pre.setPause(true)
            override fun resume() = pre.setPause(false)
        }, object : BaseNativeView() {
            override fun getLayout() = third
            override fun getVideoLayout() = media
            override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
                super.showNative(param, bean, container, listener)
                third.start { end() }
            }
            override fun pause() = third.setPause(true)
            override fun resume() = third.setPause(false)
        })
    }

    /** The pause ad in box until its close button, hidePauseAd or the end of the screen. */
    fun showPauseAd(box: ViewGroup) {
        val pause = AdPauseLayout(activity)
        load(28, box, { box.visibility = View.GONE }, object : BaseNativeView() {
            override fun getLayout() = pause
            override fun getClickViewList() = listOf<View>(pause.findViewById(R.id.iv_ad_pau_img))
            override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
                super.showNative(param, bean, container, listener)
                loadFile(bean?.content?.imgList?.firstOrNull()) { pause.loadPauImage(it) }
                pause.setPauCloseListener { listener?.onAdClose() }
            }
        })
    }

    fun hidePauseAd() = close(28)

    /** The recommended app's icon in box, pulsing while it shows. */
    fun showRecommend(box: ViewGroup) {
        val card = RecommendLayout(activity)
        load(10003, box, {}, object : BaseNativeView() {
            override fun getLayout() = card
            override fun getClickViewList() = listOf<View>(card.findViewById(R.id.iv_video_recommend_app))
            override fun showNative(param: AdParam.Native?, bean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
                super.showNative(param, bean, container, listener)
                loadFile(bean?.content?.icon) { card.loadAppIcon(it) }
                card.startPulse()
            }
            override fun destroyNative() {
                card.cancelPulse()
                super.destroyNative()
            }
        })
    }

    fun pause() = ads.values.forEach { it.pause(activity) }

    fun resume() = ads.values.forEach { it.resume(activity) }

    fun destroy() = ads.keys.toList().forEach { close(it) }

    private fun close(placementId: Int) {
        ads.remove(placementId)?.close(activity)
    }

    /**
     * Loads the placement's ad and shows it in box, in the own or the network view; onEnd when
     * there is none, or when the ad itself closes or fails (not when the screen closes it).
     */
    private fun load(placementId: Int, box: ViewGroup, onEnd: () -> Unit, own: BaseNativeView, network: BaseNativeView = own) {
        if (BBPayHelper.isPaid() || !AdBaseManager.isAdCanLoad(placementId)) return onEnd()
        close(placementId)
        val ad = BNative()
        ads[placementId] = ad
        ad.setParam(AdParam.Native().apply {
            setDefaultBaseNativeView(network)
            setBaseNativeViewMap(mapOf(AdProviderType.OWN to own))
        })
        ad.setAdPlacementId(placementId)
        ad.setListener(object : BNativeListener {
            override fun onLoad(adInfo: BAdInfo?) {
                if (ads[placementId] === ad && !activity.isFinishing) {
                    box.visibility = View.VISIBLE
                    ad.show(activity, box, null)
                }
            }

            override fun onShow(adInfo: BAdInfo?) {}

            override fun onClick(adInfo: BAdInfo?) {}

            override fun onClose(adInfo: BAdInfo?) {
                if (ads[placementId] === ad) onEnd()
            }

            override fun onFail(adError: AdError?) {
                if (ads[placementId] === ad) onEnd()
            }
        })
        ad.load(activity)
    }

    /** The ad's picture as a file, for the overlays that draw one from a path. */
    private fun loadFile(url: String?, then: (String) -> Unit) {
        Glide.with(activity).downloadOnly().load(url ?: return).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) = then(resource.path)

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
