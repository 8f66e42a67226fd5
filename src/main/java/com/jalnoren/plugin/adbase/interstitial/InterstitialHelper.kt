/*
 * Singleton front for big interstitial ads that delegates loading, showing, closing and back-press
 * handling to its InterstitialProvider. It adds gates before the shared BaseHelper checks:
 * isCanLoad refuses paid users and users who have reached the ad-removal reward count, and
 * isLoaded refuses while the provider's first-launch window is active. show(Boolean) hides the
 * current activity's banner and stores that activity's key in curShowBannerActivityName, so close
 * or the provider's onClose can bring the banner back. It then opens AdBridgeActivity with a
 * loading flag from handleIsShowLoading. showByBridge either starts NativeInterstitialActivity or
 * shows the provider's ad directly.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseHelper
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.RemoveAdsPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.TimeUtil
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.baseservice.BBAppHelper

/**
 * @Desc 大图插屏的帮助类
 */
object InterstitialHelper : BaseHelper<BInterstitial, InterstitialProvider>(InterstitialProvider()) {
    override fun getTag(): String {
        return "insert"
    }

    /**
     * 处理是否展示loading
     */
    private fun handleIsShowLoading(isShowLoading: Boolean) :Boolean{
        // Example: config 3 days on a first-install start 5 days after first start gives interval
        // 5 >= 3, so false; 1 day after gives true. A false input, a negative config, or a
        // positive config on a non-first-install start returns the input unchanged.
        var isShowLoading1 = isShowLoading
        if (isShowLoading1){
            val interstitialLoadingDisplayDays = CommonConfig.get().interstitialLoadingDisplayDays
            if (interstitialLoadingDisplayDays == 0){
                // 配置为0，不展示
                isShowLoading1 = false
                return isShowLoading1
            }else if (interstitialLoadingDisplayDays > 0 && BBAppHelper.getAppStartInfo().isFirstInstall){
                val firstStartTime = BBAppHelper.getAppStartInfo().firstStartTime
                // Days between now and the recorded first start, as computed by TimeUtil.daySub.
                val interval = TimeUtil.daySub(System.currentTimeMillis(), firstStartTime)
                if (interval >= 0 && interval >= interstitialLoadingDisplayDays) {
                    BBLogUtil.ad("Interstitial loading 超过每日上线，修改为false interval = $interval intervalDay = $interstitialLoadingDisplayDays")
                    isShowLoading1 = false
                    return isShowLoading1
                }
                isShowLoading1 = true
            }
        }
        return isShowLoading1
    }

    override fun isLoaded(isShowToast: Boolean): Boolean {
        // The provider's first-launch window is checked before the base loaded check. The flag
        // only decides whether a LIMITED show failure is tracked.
        if (!getProvider().isCanShow()) {
            if (isShowToast) {
                TrackUtil.AppStatEntryAdScene(getProvider().getMPlacementId(), false, StatConst.ShowFailReason.LIMITED)
            }
            return false
        }
        return super.isLoaded(isShowToast)
    }

    override fun isCanLoad(isShowToast: Boolean): Boolean {
        when {
            // Paid is checked first and tracked as IS_VIP. The ad-removal case below returns false
            // without tracking anything.
            BBPayHelper.isPaid() -> {//判断是否已经付费
                showLog("已经付费不展示广告")
                TrackUtil.AppStatEntryAdScene(getProvider().getMPlacementId(), false, StatConst.ShowFailReason.IS_VIP)
                return false
            }

            RemoveAdsPao.isCanRemoveAds() -> {
                // 达到累计观看激励次数不展示广告
                showLog("已经达到累计观看激励次数不展示广告")
                return false
            }

            else -> {
                return super.isCanLoad(isShowToast)
            }
        }
    }

    /**
     * 关闭当前插屏广告
     */
    fun closeNowInterstitial() {
        // Uses the application context, unlike close(activity), so it can be called without an
        // activity at hand.
        getProvider().getBAd()?.close(App.get())
    }

    /**
     * 插屏关闭
     */
    fun close(activity: Activity) {
        showLog("11111close")
        getProvider().close(activity)

        // Non-empty only when show() removed a banner, so the banner is restored only in that
        // case.
        if (!TextUtils.isEmpty(curShowBannerActivityName)) {
            showLog("AdManager.banner.showBanner:${curShowBannerActivityName}")
            AdManager.banner.showBanner(curShowBannerActivityName)
        } else {
            showLog("BannerManager.curShowBannerActivityName is empty")
        }
    }

    /**
     * 插屏展示
     * isShowLoading 是否需要展示Loading
     */
    fun show(isShowLoading: Boolean): Boolean {
        // Passing true makes a blocked show record its failure reason.
        if (!isLoaded(true)) {
            return false
        }
        // Without a current activity nothing is changed and no banner is touched.
        val curActivity = App.get().getCurAct() ?: return false
        curShowBannerActivityName = curActivity.toString()
        // The key is kept only if that activity had a banner showing. Otherwise it is cleared so
        // no banner is shown afterwards.
        if (AdManager.banner.isShowing(curShowBannerActivityName)) {
            AdManager.banner.removeBanner(curShowBannerActivityName)
        } else {
            curShowBannerActivityName = ""
        }
        CrashExtraInfoManager.setExtraInfo("appState", "AdBridgeActivity_展示插屏")
        TrackUtil.AppStatEntryAdScene(getProvider().getMPlacementId(), true, null)
        BBLogUtil.ad("Interstitial 游戏层isShowLoading = $isShowLoading")
        // Returns true once the bridge is launched, not once the ad has actually appeared.
        AdBridgeActivity.toActivity(curActivity, handleIsShowLoading(isShowLoading))
        return true
    }

    /**
     * Activity中控制的插屏展示方式
     */
    fun showByBridge(activity: Activity, listener: InterstitialPageListener) {
        // True unless the loaded ad's hybrid type is 0, including when no ad has been built yet.
        if (getProvider().isShowActivity()) {
            showLog("展示方式:展示一个Activity页面嵌入广告")
            activity.startActivity(Intent(activity, NativeInterstitialActivity::class.java))
            activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
        } else {
            show(activity, listener)
            showLog("展示方式:直接展示插屏广告")
        }
    }

    /**
     * 插屏展示
     */
    fun show(activity: Activity, listener: InterstitialPageListener?) {
        getProvider().show(activity, listener)
    }

    /**
     * Banner key (the activity's toString()) shared with InterstitialProvider's onClose; empty
     * means there is no banner to restore.
     */
    var curShowBannerActivityName = ""

    /**
     * 拦截返回键
     */
    fun interceptBackPress(): Boolean {
        return getProvider().interceptBackPress()
    }

    fun onDestroy() {
        showLog("111111onDestroy")
        // Only clears the provider's page listener; the ad object and render view stay.
        getProvider().onDestroy()
    }
}
