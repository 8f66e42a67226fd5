/*
 * Top-level factories that adapt the ad helpers to the plugin interfaces. The three banner
 * factories differ only in the placement number given to bannerSlot. The reward video and welcome
 * factories forward to helper objects, and the analytics factories forward to the app's analytics.
 * showParentCheckCallback maps a VerifyListener outcome onto an ad's dialog callback.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.banner.BannerManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomHelper
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.plugins.ad.IBannerAd
import com.jalnoren.plugins.ad.IRewordVideo
import com.jalnoren.plugins.ad.IWelcomeAd
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

// The implementations PluginAdBase puts into the AdManager slots, and the app's parts of the ad
// SDK's configuration (AdBaseManager.init).

/** The in-page banner (placement 17). */
fun createBanner(): IBannerAd = bannerSlot(17)

/** The video page banner (placement 41). */
fun createBannerVideo(): IBannerAd = bannerSlot(41)

/** The start page banner (placement 70). */
fun createBannerSplash(): IBannerAd = bannerSlot(70)

/**
 * Each call builds a new object that forwards to the shared BannerManager. The placement is used
 * only for showing and preloading. Removal and the showing check go by page name alone, so they
 * act on whatever banner BannerManager holds for that page.
 */
private fun bannerSlot(type: Int) = object : IBannerAd {
    override fun showBanner(activityName: String?) = BannerManager.showBanner(type, activityName)

    override fun removeBanner(activityName: String?) = BannerManager.removeBanner(activityName)

    override fun removeAllBanner() = BannerManager.removeAllBanner()

    // A null page name is passed on as "".
    override fun isShowing(activityName: String?) = BannerManager.isShowing(activityName ?: "")

    override fun preLoad() = BannerManager.preLoad(type)
}

fun createRewordVideo(): IRewordVideo = object : IRewordVideo {
    override fun isLoaded() = RewardVideoHelper.isLoaded()

    override fun load() = RewardVideoHelper.load()

    override fun retryLoad() = RewardVideoHelper.retryLoad()

    // The plain show asks for both the network check and the traffic check.
    override fun show() = RewardVideoHelper.show(true, true)

    override fun show(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean) =
        RewardVideoHelper.show(isOpenNetworkValidation, isOpenTrafficValidation)

    // Placement 23 is the reward video's. isOpen checks that placement, and stopSound pauses the
    // audio kept under the same id as a string.
    override fun isOpen() = AdBaseManager.isAdCanLoad(23)

    override fun stopSound() = AudioHelper.getDefault().pause("23")
}

/**
 * The welcome helpers are Kotlin objects that implement IWelcomeAd, so every call returns the same
 * instance.
 */
fun createWelcomeActivity(): IWelcomeAd = WelcomeActivityHelper

fun createWelcomeRightBottom(): IWelcomeAd = WelcomeRightBottomHelper

fun createWelcomeInsert(): IWelcomeAd = WelcomeInsertHelper

/** The own ads' events go to the app's analytics. */
fun analyticsEventRecorder() = object : IAnalyticsEventRecorder {
    override fun startTrack(eventCode: String?, attrs: HashMap<String, String>?) {
        // The attributes are flattened with the map's toString into "{k=v, ...}", and null
        // attributes give "".
        AnalysisManager.recordEvent(eventCode, attrs?.toString() ?: "")
    }

    override fun recordEvent(eventCode: String?, adId: String?, packageName: String?) {
        AnalysisManager.recordEvent(eventCode, adId, packageName)
    }
}

/**
 * A SAM lambda that passes the event id and params to the Firebase analysis singleton unchanged.
 */
fun thirdAnalyticsEventRecorder() = IThirdAnalyticsEventRecorder { eventId, params ->
    FirebaseAnalysisManager.getInstance().recordEvent(eventId, params)
}

/**
 * Returned as Any, so the caller has to cast it to the type it expects.
 */
fun weMediaCallBack(): Any = WeMediaClickCallbackManager.getInstance()

/** The parent check's answer goes back to the ad that asked for it. */
fun showParentCheckCallback(back: AdConfig.IDialogCallBack) = object : VerifyListener {
    // Success confirms with false. Failure and cancel both call onCancel, so isPassLock never
    // reaches the ad.
    override fun verifySuccessful() = back.onConfirm(false)

    override fun verifyFailure(isPassLock: Boolean) = back.onCancel()

    override fun verifyCancel() = back.onCancel()
}
