/*
 * Drives one banner placement for one activity. showBanner checks whether a banner may load,
 * stores the activity by its toString value and builds a BannerView once. It then either
 * redisplays an ad the provider already holds or asks the provider to load one. Load results come
 * back through bannerListener: onLoad attaches the view to the activity found again by that stored
 * name, and onShow picks the close-button setting from the placement config. Hide, hide-once and
 * remove calls go to both the view and the provider, and shown or hidden state is reported to the
 * game only when the stored activity is the app's main activity.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.proxy.LogUtil

class BannerHelper(provider: BannerProvider) : BaseHelper<BBanner, BannerProvider>(provider) {

    /**
     * Computed once on first access and kept for the helper's lifetime. The JvmName keeps this
     * property's getter from clashing on the JVM with the private getBannerConfig function.
     */
    @get:JvmName("lazyBannerConfig")
    private val bannerConfig: BPlacementConfig? by lazy {
        loadBannerConfig()
    }
    /**
     * Stays null until the first showBanner call that passes its checks, which is why every use is
     * null-safe.
     */
    private var bannerView: BannerView? = null
    internal var isShowCloseButton = false
    /**
     * The activity's toString value, set in showBanner. It is used both to look the activity up
     * again and to compare against the main activity.
     */
    private var activityName: String? = null

    private val bannerListener: BBannerListener = object : BBannerListener {
        override fun onLoad(bAdInfo: BAdInfo?) {
            // The activity is resolved by name when the callback arrives. If that gives null, or
            // no view has been built yet, the callback only logs which of the two is missing.
            val activity = getActivity()
            val adLayout = bannerView?.adLayout
            showLog("onLoad1")
            if (activity != null && adLayout != null) {
                showLog("onLoad2")
                bannerView?.addBannerToActivity(activity)
                provider.show(activity, adLayout)
                // The view is made visible and a shown state is reported only when the provider
                // says its view should show.
                if (provider.isShowView()) {
                    bannerView?.showBannerView()
                    callBannerStateChange(true)
                } else {
                    showLog("onLoad3")
                }
            } else {
                showLog("onLoad activity:" + (activity != null) + " layout:" + (adLayout != null))
            }
        }

        override fun onShow(bAdInfo: BAdInfo?) {
            bannerView?.checkAdView()
            bannerView?.checkAdViewClose()
            // Stored so showMainBannerEndAction can apply the same close-button decision again
            // after the banner shows.
            isShowCloseButton = handleShowCloseBtn(bAdInfo)
            bannerView?.showCloseViewInRightLocation(isShowCloseButton)
            showLog("handleShowCloseBtn isShowCloseButton = $isShowCloseButton")
        }

        override fun onClick(bAdInfo: BAdInfo?) {}

        override fun onClose(bAdInfo: BAdInfo?) {
            showLog("BannerHelper onClose")
            // Goes through BannerManager, which posts a hide for every helper whose key starts
            // with this activity's name, not only this helper.
            BannerManager.removeBanner(activityName)
        }

        override fun onFail(error: AdError?) {
            bannerView?.checkAdView()
            bannerView?.checkAdViewClose()
        }
    }

    private fun callBannerStateChange(isShow: Boolean) {
        App.get().mainActivity?.let {
            // Activities are compared by their toString values, so a banner in any other activity
            // reports nothing.
            if (TextUtils.equals(activityName, it.toString())) {
                val state = if (isShow) {
                    "1"
                } else {
                    "0"
                }
                LogUtil.d("BANNER_SHOW_STATE", state)
                GameCallbackManager.gameCallback("BANNER_SHOW_STATE", "STATE", state)
            }
        }
    }

    private fun getBannerConfig(): BPlacementConfig? {
        return bannerConfig
    }

    private fun handleShowCloseBtn(bAdInfo: BAdInfo?): Boolean {
        // Missing ad info means no close button.
        bAdInfo ?: let {
            showLog("handleShowCloseBtn bAdInfo == null")
            return false
        }

        val hybridType = bAdInfo.adUnit?.hybridType

        // hybridType 0 or 2 uses the normal setting and 1 uses the native setting. Null or any
        // other value gives false, and a missing config also gives false.
        return when (hybridType) {
            0, 2 -> {
                showLog("handleShowCloseBtn isShowCloseButton ForNormal")
                getBannerConfig()?.isShowCloseButtonForNormal ?: false
            }
            1 -> { //Banner原生类型
                showLog("handleShowCloseBtn isShowCloseButton ForNative")
                getBannerConfig()?.isShowCloseButtonForNative ?: false
            }
            else -> {
                showLog("handleShowCloseBtn isShowCloseButton ForUnknown")
                false
            }
        }
    }

    fun getActivity(): Activity? {
        return App.get().getActivityByString(activityName)
    }

    override fun getTag() = provider.getTag()

    fun hideBanner() {
        showLog("hideBanner 移除Banner")
        bannerView?.hideBannerView()
        provider.hideBannerView()
        callBannerStateChange(false)
    }

    fun hideBannerOnce() {
        showLog("hideBannerOnce 临时移除Banner")
        bannerView?.hideBannerView()
        // This differs from hideBanner only in the provider call; the view handling and the
        // hidden-state report are the same.
        provider.hideBannerViewOnce()
        callBannerStateChange(false)
    }

    override fun isCanLoad(tracking: Boolean): Boolean {
        // A paid user is refused before the base checks run. When tracking is on, the refusal is
        // recorded with the VIP reason.
        if (BBPayHelper.isPaid()) {
            showLog("已经付费不展示广告")
            if (tracking) {
                TrackUtil.AppStatEntryAdScene(
                    provider.getMPlacementId(),
                    false, StatConst.ShowFailReason.IS_VIP
                )
            }
            return false
        }
        return super.isCanLoad(tracking)
    }

    fun isShowing(): Boolean {
        return provider.isShowView()
    }

    fun preLoad() {
        showLog("preLoad")
        // Calls isCanLoad with its default argument, while showBanner passes true for tracking.
        if (!isCanLoad()) {
            showLog("preLoad 不满足展示条件")
            return
        }
        // The provider is keyed by the current activity's name, or an empty string when there is
        // none. If this load finishes before showBanner builds the view, onLoad only logs.
        provider.preLoad(App.get().getCurAct()?.toString() ?: "", bannerListener)
    }

    fun removeBanner(activity: Activity?) {
        showLog("removeBanner 移除Banner")
        // The view detaches from the activity found by the stored name, while onDestroy receives
        // the activity passed in.
        bannerView?.removeBannerView(getActivity())
        provider.removeBanner()
        onDestroy(activity)
        callBannerStateChange(false)
    }

    fun showBanner(activity: Activity): Boolean {
        showLog("showBanner")
        if (!isCanLoad(true)) {
            showLog("showBanner 不满足展示条件")
            return false
        }
        // Set before anything else because getActivity and callBannerStateChange both resolve the
        // activity through this name.
        activityName = activity.toString()
        if (bannerView == null) {
            showLog("showBanner 创建bannerView")
            // Built once, with the first activity passed here. Later calls on this helper reuse
            // the view, and its close action keeps hiding banners for that first activity's name.
            bannerView = BannerView().apply {
                initView(provider.getMPlacementId(), activity)
                showMainBannerEndAction = showMainBannerEndAction(this, this@BannerHelper)
                closeClickFunction = {
                    BannerManager.removeBannerOnce(activity.toString())
                }
            }
        }
        provider.updateTimeValue()
        // With an ad already held, the view is re-added, made visible unless the provider is
        // hidden, and tracked as a success. Without one, the entry is tracked as not filled and a
        // fresh load starts, whose result arrives in bannerListener.
        if (provider.hasAd()) {
            showLog("showBanner 现有banner生效中，继续展示")
            bannerView?.addBannerToActivity(activity)
            if (provider.isHide()) {
                showLog("showBanner 隐藏中，不重新显示banner")
            } else {
                bannerView?.showBannerView()
            }
            bannerView?.checkAdView()
            bannerView?.checkAdViewClose()
            bannerView?.adLayout?.let { layout ->
                provider.reDisplayBannerView(activity, layout, bannerListener)
            }
            TrackUtil.AppStatEntryAdScene(provider.getMPlacementId(), true, null)
        } else {
            TrackUtil.AppStatEntryAdScene(
                provider.getMPlacementId(),
                false, StatConst.ShowFailReason.NOT_FILLED
            )
            provider.showBanner(activityName, bannerListener)
        }
        // A shown state is reported in both branches, including before a new load has finished.
        callBannerStateChange(true)
        return true
    }

}

/** After the banner shows: its close button and remove-ads entry follow the filled ad. */
internal fun showMainBannerEndAction(bannerView: BannerView, helper: BannerHelper): () -> Unit = {
    bannerView.showCloseViewInRightLocation(helper.isShowCloseButton)
    bannerView.checkAdView()
    bannerView.checkAdViewClose()
}

/** The banner placement's settings from the ad config. */
private fun BannerHelper.loadBannerConfig(): BPlacementConfig? =
    com.jalnoren.plugin.adbase.AdBaseManager.getBPlacementConfig(getProvider().getMPlacementId())
