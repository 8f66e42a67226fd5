/*
 * Connects the ad base to the host app as a module. initSDK registers this object as an engine
 * listener and fills the AdManager slots (banners, interstitial, reward video, welcome placements)
 * that the debug buttons and other callers use. afterSDKInit activates the user in every process,
 * then decides per process whether to start the ad SDK now. Activity and app lifecycle events are
 * passed on to BannerManager, JalnoRenAdStrategy and RxBus. The IAdBase methods are thin delegates
 * to AdBaseManager, PcInsertHelp, AdBaseUtil and WeMediaClickCallbackManager.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.base.ConstTag
import com.jalnoren.bean.WeMediaData
import com.jalnoren.helper.LocaleHelper
import com.jalnoren.plugin.adbase.banner.BannerManager
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper
import com.jalnoren.plugin.adbase.pcinsert.PcInsertHelp
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.ad.IInterstitial
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.jalnoren.plugins.pao.UmpPao
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.engine.EngineListener
import com.ralbetec.jalnoren.baseservice.engine.EngineManager
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 广告基础模块
 */
class PluginAdBase(context: Context) : BaseAppModule<Any?>(context), IAdBase, EngineListener {

    /**
     * 注入Banner
     */
    private fun injectionBanner() {
        // Each injection overwrites the matching AdManager slot, so the last module to inject
        // wins.
        AdManager.banner = createBanner()
    }

    /**
     * 注入开屏顶部Banner
     */
    private fun injectionBannerSplash() {
        AdManager.bannerSplash = createBannerSplash()
    }

    /**
     * 注入视屏Banner
     */
    private fun injectionBannerVideo() {
        AdManager.bannerVideo = createBannerVideo()
    }

    /**
     * 注入插屏
     */
    private fun injectionInterstitial() {
        // This is the only slot built inline in this class. Three of its methods forward
        // one-to-one to InterstitialHelper.
        AdManager.interstitial = object : IInterstitial {
            override fun entryAdSceneLogicError() {
                // Records a failed entry into ad scene 21 with reason LIMITED.
                TrackUtil.AppStatEntryAdScene(
                    21,
                    false,
                    StatConst.ShowFailReason.LIMITED
                )
            }

            override fun isLoaded(): Boolean {
                return InterstitialHelper.isLoaded()
            }

            override fun load() {
                InterstitialHelper.load()
            }

            override fun show(isShowToast: Boolean): Boolean {
                return InterstitialHelper.show(isShowToast)
            }
        }
    }

    /**
     * 注入激励视频
     */
    private fun injectionRewordVideo() {
        AdManager.rewordVideo = createRewordVideo()
    }

    /**
     * 注入欢迎页
     */
    private fun injectionWelcomeActivity() {
        AdManager.welcomeActivity = createWelcomeActivity()
    }

    /**
     * 注入开屏页面top右下角
     */
    private fun injectionWelcomeRightBottom() {
        AdManager.welcomeRightBottom = createWelcomeRightBottom()
    }


    /**
     * 注入开屏插屏
     */
    private fun injectionWelcomeInsert() {
        AdManager.welComeInsert = createWelcomeInsert()
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // 广告激活/更新用户状态
        AppActivateManager.activate()

        // 调试模块
        if (BBHelper.isMainProcess()) {
            // In the main process, initAdSDK is called here only when checkCountry() is false.
            // When it is true, this method does not start the SDK. The debug page is still
            // registered either way.
            if (!LocaleHelper.checkCountry()) {
                LogUtil.d("UmpManager", "不支持UMP功能的国家，直接触发广告SDK初始化和请求")
                initAdSDK()
            }
            DebugHelper.createDebugSystemPage()
        } else {
            // In a child process, either condition starts the SDK. For example, checkCountry()
            // true with canRequestAds() false skips the start; per the log message, the consent
            // value comes from the main process over IPC.
            if (!LocaleHelper.checkCountry() || UmpPao.canRequestAds()) {
                LogUtil.d("UmpManager", "子进程，非欧盟32国，或者通过ipc获取主进程ump值进行初始化")
                initAdSDK()
            }
        }

    }

    override fun closeParentCenterInsert(activity: Context?) {
        PcInsertHelp.onDestroy(activity)
    }

    override fun initAdSDK() {
        AdBaseManager.init()
    }

    /**
     * 初始化SDK总方法
     */
    override fun initSDK() {
        // The listener is added before the slots are filled, so engine callbacks can reach this
        // module from the start of initSDK.
        EngineManager.addListener(this)
        injectionBanner()
        injectionBannerVideo()
        injectionBannerSplash()
        injectionInterstitial()
        injectionRewordVideo()
        injectionWelcomeActivity()
        injectionWelcomeRightBottom()
        injectionWelcomeInsert()
    }

    /**
     * 广告是否可以加载
     *
     * @param forbidArea 禁用区域
     * @return 是否可以加载
     */
    override fun isAdCanLoad(forbidArea: Int): Boolean {
        return AdBaseManager.isAdCanLoad(forbidArea)
    }

    /**
     * 插页广告是否可以加载
     *
     * @return Boolean(是否可以加载)
     */
    override fun isAdParentCenterInsertCanLoad(): Boolean {
        // Uses forbid area 16, the same value passed to releaseAudio for this placement.
        return isAdCanLoad(16)

    }

    /**
     * 加载家长中心插屏
     */
    override fun loadAdParentCenterInsert(callback: IWeMediaCallback?) {
        PcInsertHelp.load(callback)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // BannerManager cleans up before the base class handles destruction. For pause and resume,
        // the order is reversed and the base class runs first.
        BannerManager.onDestroy(activity)
        super.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        BannerManager.onPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        BannerManager.onResume(activity)
    }

    override fun onAppBackground() {
        super.onAppBackground()
        JalnoRenAdStrategy.onBackground()
        // The flag posted on background is false, and onAppForeground posts true, each after the
        // strategy has been notified.
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    override fun onAppForeground() {
        super.onAppForeground()
        JalnoRenAdStrategy.onForeground()

        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    override fun onEngineStart() {
        ConstTag.log("startup_flow", "onEngineStart")
    }

    override fun onGameCompleted() {
        ConstTag.log("startup_flow", "onGameCompleted")
    }

    override fun onGameExit() {
        ConstTag.log("startup_flow", "onGameExit")
    }

    override fun onGameLoaded() {
        super.onGameLoaded()
        ConstTag.log("startup_flow", "onGameLoaded")
        // Of the engine callbacks, only this one triggers ad work; the others only log.
        AdBaseManager.tryFirstLoadAdByGameStart()
    }

    override fun onGameStart() {
        ConstTag.log("startup_flow", "onGameStart")
    }

    /**
     * 插页广告暂停
     */
    override fun parentCenterInsertOnPause(activity: Activity?) {
        PcInsertHelp.onPause(activity)
    }

    /**
     * 插页广告恢复
     */
    override fun parentCenterInsertOnResume(activity: Activity?) {
        PcInsertHelp.onResume(activity)
    }

    /**
     * 释放插页广告的音频
     */
    override fun parentCenterInsertReleaseAudio() {
        AdBaseUtil.releaseAudio(16)
    }

    /**
     * 请求广告配置
     */
    override fun requestAdConfig() {
        AdBaseManager.requestAdConfig(false)
    }

    override fun sendDataWhenExit(iadSendDataCallback: IADSendDataCallback) {
        // The lambda turns the strategy's completion into the callback's onFinish, and it uses the
        // application context rather than the module's.
        JalnoRenAdStrategy.sendDataWhenExit(BBHelper.getAppContext()) { iadSendDataCallback.onFinish() }
    }

    override fun showAdParentCenterInsert(frameLayout: ViewGroup?) {
        PcInsertHelp.show(frameLayout)
    }

    override fun weMediaNext(
        appKey: String?,
        appName: String?,
        localPat: String?,
        isCancel: Boolean
    ) {
        // The four arguments are copied into a new WeMediaData, with localPat stored as its places
        // value.
        val weMediaData = WeMediaData()
        weMediaData.setAppKey(appKey)
        weMediaData.setAppName(appName)
        weMediaData.setCancel(isCancel)
        weMediaData.setPlaces(localPat)

        WeMediaClickCallbackManager.getInstance().weMediaNext(weMediaData)
    }

    /**
     * The module registers itself automatically, returns itself as the implementation, and uses
     * the name "AdBase".
     */
    override fun autoRegister(): Boolean = true

    override fun desc(): String = "广告基础组件22"

    override fun getModuleImpl(): Any = this@PluginAdBase

    override fun getModuleName(): String = "AdBase"

}
