/*
 * Sets up the ad SDK and keeps the per-placement ad configuration for the rest of the app, which
 * reads it through the getters and isAdCanLoad. init configures AdConfig once per process,
 * initializes JalnoRenAdStrategy, seeds the two config maps from the last cached ads, and then
 * requests fresh config. Each config callback replaces both maps, and a failed request sets both
 * to null. A non-main process only fetches and stores config. In the main process, the first
 * config fetch loads the welcome ads. A small state machine then starts the non-splash ads once,
 * after both config arrival and game start have been reported, in either order.
 */
package com.jalnoren.plugin.adbase

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ExtendReflectUtil
import com.ralbetec.jalnoren.ad.core.AdConfig
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.ExtraConfig
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * Des：广告管理类
 */
object AdBaseManager {
    /**
     * States move NONE -> GAME_START or REQUEST_CONFIG_END -> READY once the other event also
     * arrives -> SUCCESS when non-splash loading is triggered; SUCCESS is never left in the shown
     * code.
     */
    private const val PRELOAD_AD_STATE_NONE = 0                  //预加载的状态-初始状态
    private const val PRELOAD_AD_STATE_GAME_START = 1            //预加载的状态-游戏开始了
    private const val PRELOAD_AD_STATE_REQUEST_CONFIG_END = 2    //预加载的状态-广告配置返回了
    private const val PRELOAD_AD_STATE_READY = 3                 //预加载的状态-都准备了
    private const val PRELOAD_AD_STATE_SUCCESS = 4               //预加载的状态-已首次加载广告

    /**
     * Read and written only by tryFirstLoadAdByRequestConfig and tryFirstLoadAdByGameStart.
     */
    private var preloadAdState = AtomicInteger(PRELOAD_AD_STATE_NONE)
    /**
     * Set before any SDK configuration, so a second init call in the same process returns early;
     * nothing shown resets it.
     */
    private var isInitSDK = false                                   //是否初始化过广告SDK，只要初始化过就行（可能是主进程，可能是后台服务进程）
    /**
     * Keyed by placement id and replaced as a whole by each config callback; null before the first
     * callback and after a failed request.
     */
    private var adMap: Map<Int, BPlacementConfig>? = null
    private var adPlacementMap: Map<Int, AdPlacement>? = null

    /**
     * 非主进程处理
     */
    private fun requestAdConfigForNotMainProcess() {
        // Only stores the result; unlike the main-process path, no ad loading follows in either
        // callback.
        JalnoRenAdStrategy.getAds(App.get(), object : BAdConfigsListener {

            override fun onFail(adError: AdError) {
                BBLogUtil.ad("「广告配置请求」请求失败：${adError.printStackTrace()}")
                CrashExtraInfoManager.setExtraInfo("appState", "getAds_fail_非主进程")

                // Clearing both maps makes getBPlacementConfig return null, so isAdCanLoad answers
                // false until a later request succeeds.
                adMap = null
                adPlacementMap = null

                BBLogUtil.ad("requestAdConfigForNotMainProcess onFail adPlacementMap info error")
            }

            override fun success(map: MutableMap<Int, BPlacementConfig>, map1: MutableMap<Int, AdPlacement>) {
                BBLogUtil.ad("「广告配置请求」请求成功")
                CrashExtraInfoManager.setExtraInfo("appState", "getAds_success_非主进程")

                // The maps are stored even when empty; the emptiness check below only chooses
                // which log line is written.
                this@AdBaseManager.adMap = map
                adPlacementMap = map1

                if (adPlacementMap.isNullOrEmpty()) {
                    BBLogUtil.ad("requestAdConfigForNotMainProcess success adPlacementMap info error")
                    return
                }

                BBLogUtil.ad("requestAdConfigForNotMainProcess success adPlacementMap info = ${JsonUtil.toJson(adPlacementMap)}")
            }

        })
    }

    /**
     * 根据状态信息，尝试加载
     */
    fun tryFirstLoadAdByRequestConfig() {
        // SUCCESS is terminal, so later calls never schedule the non-splash loads a second time.
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }
        // Example: game start was reported first, so the state is GAME_START and this call moves
        // it to READY and then SUCCESS. If config arrives first, the state becomes
        // REQUEST_CONFIG_END and loading waits for tryFirstLoadAdByGameStart.
        if (preloadAdState.get() == PRELOAD_AD_STATE_GAME_START) {  //如果游戏已开始，那么广告都准备
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            preloadAdState.set(PRELOAD_AD_STATE_REQUEST_CONFIG_END)
        }
        // Only the READY branch starts loading; moving to SUCCESS before the call keeps a repeated
        // call from re-entering.
        if (preloadAdState.get() == PRELOAD_AD_STATE_READY){
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            requestAdExceptSplash()
        }
    }

    /**
     * Reads splashArouseTime from placement 1's config; missing config or a negative value yields
     * 0, otherwise the value is widened to Long.
     */
    private fun getHotLoadSplashIntervalTime(): Long {
        val config = getBPlacementConfig(1) ?: return 0
        if (config.splashArouseTime < 0) {
            return 0
        }
        return config.splashArouseTime.toLong()
    }

    /**
     * Same rule for splashArouseLoadTimeout on placement 1: missing config or a negative value
     * gives 0.
     */
    fun getHotLoadSplashLoadTimeOut(): Long {
        val config = getBPlacementConfig(1) ?: return 0
        if (config.splashArouseLoadTimeout < 0) {
            return 0
        }
        return config.splashArouseLoadTimeout.toLong()
    }

    fun getBPlacementConfig(adId: Int): BPlacementConfig? {
        return adMap?.get(adId)
    }

    fun getAdPlacement(adId: Int): AdPlacement? {
        return adPlacementMap?.get(adId)
    }

    /**
     * 判断广告位是否可以加载
     * @param isTrack            不可加载时是否上报统计
     */
    fun isAdCanLoad(adId: Int, isTrack: Boolean = false): Boolean {
        // Checks in order: config present, ad source list non-empty, activation window passed. The
        // first failing check logs, optionally tracks a reason, and returns false.
        val config = getBPlacementConfig(adId)
        val logTag = AdBaseUtil.getADPositionLogTag(adId)
        if (config == null) {
            BBLogUtil.ad(logTag + "，后台无广告配置")
            if (isTrack) {
                TrackUtil.AppStatEntryAdScene(adId, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        }
        if (config.isEmptyAdSource) {
            BBLogUtil.ad(logTag + ", 后台广告列表数据为空")
            if (isTrack) {
                TrackUtil.AppStatEntryAdScene(adId, false, StatConst.ShowFailReason.NOT_FILLED)
            }
            return false
        }
        //激活后限制时间内不展示
        if (config.showAdAfteractivatedMinite > 0f &&
            System.currentTimeMillis() - AppActivateManager.getAppFirstActivateTime() < config.showAdAfteractivatedMinite * 60 * 1000
        ) {
            // Example: showAdAfteractivatedMinite = 1.5 gives 90000 ms; first activation 60000 ms
            // ago means 60000 < 90000, so the ad is blocked with LIMITED. A value of 0 or below
            // skips this check.
            BBLogUtil.ad(logTag + "，当前处于展示限制时间内")
            if (isTrack) {
                TrackUtil.AppStatEntryAdScene(adId, false, StatConst.ShowFailReason.LIMITED)
            }
            return false
        }
        BBLogUtil.ad(logTag + "，后台有配置，可以加载广告")
        return true
    }

    fun init() {
        //自动化包不初始化SDK
        if (BBHelper.isAutoDebugMode()) {
            // Returns before isInitSDK is set, so automation builds never configure the SDK.
            BBLogUtil.ad("当前是自动化包，不初始化广告SDK")
            return
        }
        //广告sdk已经初始化过了
        if (isInitSDK) {
            BBLogUtil.ad("广告SDK已经初始化过")
            return
        }
        // Set before building AdConfig, so a repeated init is rejected even while this call is
        // still running.
        isInitSDK = true

        //配置广告SDK初始化信息
        val config = AdConfig()
        //穿山甲配置多进程模式
        ExtraConfig.Csj.enableMultiProcess = true
        // 设置是否禁用 ThreadHandler 的异步线程
        config.isDisableThreadHandler = CommonConfig.get().disable_ad_thread_handler
        // 设置显示 Native 广告时，禁用超时工具
        config.isDisableShowNativeTimeout = true
        // 对产品是否是海外产品
        config.isOverseasProducts = true
        //api回调
        config.setApiClickCallBack(object : AdConfig.IApiClickCallBack {
            // Returning null supplies no media bean for any placement.
            override fun getAdMediaBean(placementId: Int): AdMediaBean? {
                return null
            }

            override fun toApplet(appType: Int, sourceType: Int, flag: Int, appId: String, path: String, back: AdConfig.IToAppletCallBack) {
                BBLogUtil.ad("toApplet")
            }

            override fun toMarket(marketType: Int, source: Int, packageName: String, url: String, id: String, back: AdConfig.IToMarketCallBack) {
            }

            override fun toWebView(placementId: Int, adID: Int, title: String, url: String, isLandscape: Boolean, isShowTitle: Boolean, dotTag: String?) {
                BBLogUtil.ad("toWebView title is $title , isShowTitle is $isShowTitle")
                // Opens the ad URL in the app's ad web view with the landscape and title flags
                // passed through; the empty strings and "0" are fixed arguments.
                BBAdSystemPao.openAdWebView(title, url, "", "", "0", isLandscape, isShowTitle, true)
            }

            override fun hasAppMarket(): Boolean {
                return false
            }

            override fun showParentCheck(sourceType: Int, requestCode: Int, back: AdConfig.IDialogCallBack) {
                BBLogUtil.ad("showParentCheck")
                // The verification result reaches the SDK's dialog callback through
                // showParentCheckCallback(back).
                VerifyPao.showVerify(1, 8101, sourceType.toString(), showParentCheckCallback(back))
            }

            override fun closeDownloadDialog(placementId: Int) {
            }

            override fun showDownloadDialog(placementId: Int) {
            }

            override fun toCommonWebView(placementId: String, type: AdProviderType, adUnitId: String, title: String, url: String, isLandscape: Boolean, isShowTitle: Boolean) {
                BBLogUtil.ad("toCommonWebView")
                BBAdSystemPao.openAdWebView(title, url, "", "", "0", isLandscape, isShowTitle, true)
            }

            override fun toAppBusiness(deepLinkBean: AdConfig.DeepLinkBean, back: AdConfig.IDeepLinkBack) {
                BBLogUtil.ad("toAppBusiness")
                //广告路由屏蔽：非欢迎页插屏位置不执行 business/openModule 路由
                if (deepLinkBean.placementId != 4 &&
                    deepLinkBean.deepLink.contains("openModule") &&
                    deepLinkBean.deepLink.contains("business")
                ) {
                    // Placements other than 4 whose deep link contains both openModule and
                    // business are dropped here. Placement 4 and all other links go to
                    // openProtocol with "4" as the second argument. In neither path is back
                    // invoked.
                    BBLogUtil.ad("不执行该路由，因为是非欢迎页插屏位置，路由是：jalnoren://business/openModule")
                    return
                }
                ExtendReflectUtil.openProtocol(deepLinkBean.deepLink, "4")
            }
        })
        //数据采集
        initAnalyticsEventRecorder(config)
        //横竖屏
        config.isScreenVertical = App.get().isScreenVertical
        //渠道号
        config.setChannel(BBAppHelper.getChannel())
        //业务id
        config.setBusinessId(App.getMetaData().getInt("APP_BUSINESS_ID"))

        // WeMedia settings are copied from the WeMediaHelper singleton's place list and default
        // data paths, with run environment fixed to 1.
        val weMediaConfig = AdConfig.WeMediaConfig()
        weMediaConfig.setPlaceConfigList(WeMediaHelper.getInstance().placeConfigList)
        weMediaConfig.setDefaultDataJsonFilePath(WeMediaHelper.getInstance().defaultDataJsonFilePath)
        weMediaConfig.setDefaultDataResourcePath(WeMediaHelper.getInstance().defaultDataResourcePath)
        weMediaConfig.setRunEnvironment(1)
        config.setWeMediaConfig(weMediaConfig)
        config.setWeMediaCallBack(weMediaCallBack())

        //测试广告：是否使用demoid
        val isDebug = BBHelper.isDebugApp()
        config.setDebug(isDebug)
        if (isDebug) {
            // Only debug builds read the demo-id flag, from the "test" preferences; it defaults to
            // false.
            config.isUseDemoIdForApp = BBHelper.getAppContext().getSharedPreferences("test", Context.MODE_PRIVATE).getBoolean("test_ad_enable_demoid", false)
        }

        //根据包的类型，传入不同的productId
        val metaDataKey = if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            "and_aiolos_google_productid"
        } else if (ApkUtil.isSpeakersApp()) {
            "and_aiolos_speakers_productid"
        } else {
            "and_aiolos_productid"
        }
        // International and domestic-channel international builds read the google product id key,
        // speakers builds the speakers key, and all others the default key.
        config.setProductId(App.get().METADATA.getInt(metaDataKey))
        config.setThirdAnalyticsEventRecorder(thirdAnalyticsEventRecorder())

        // Must run before getLastAds and the getAds call in requestAdConfig, which use the
        // configured strategy.
        JalnoRenAdStrategy.init(App.get(), config)
        //进入APP，记录上一次的广告数据
        JalnoRenAdStrategy.getLastAds(App.get(), object : BAdConfigsListener {
            override fun success(dataMap: Map<Int, BPlacementConfig>?, adPlacementMap: Map<Int, AdPlacement>?) {
                BBLogUtil.ad("getLastAds")
                CrashExtraInfoManager.setExtraInfo("appState", "getLastAds_success")

                // Cached config from the previous session fills the maps so lookups work before
                // the fresh request answers; whichever callback runs last determines the stored
                // maps.
                this@AdBaseManager.adMap = dataMap
                this@AdBaseManager.adPlacementMap = adPlacementMap

                //如果是主进程 就 尝试加载开屏广告
                if (BBHelper.isMainProcess()) {
                    // Only the main process preloads the splash ad from this cached config.
                    AdManager.bannerSplash.preLoad()
                }
            }

            // A failure here leaves the maps as they were.
            override fun onFail(e: AdError) {
                //获取lastads数据出错
            }
        })

        //请求广告配置
         requestAdConfig(true)
    }

    private fun initAnalyticsEventRecorder(config: AdConfig) {
        // Turns on the SDK's own statistics alongside the recorder set next.
        config.setEnableOwnStat(true)
        config.setAnalyticsEventRecorder(analyticsEventRecorder())
    }

    /**
     * 请求广告配置
     * @param isFirstInit            是否是第一次初始化
     */
    fun requestAdConfig(isFirstInit: Boolean = false) {
        //非主进程，获取配置，走不同的逻辑
        if (!BBHelper.isMainProcess()) {
            // isFirstInit has no effect on this path; non-main processes never reach the loading
            // logic below.
            CrashExtraInfoManager.setExtraInfo("appState", "requestAdConfig_非主进程")
            BBLogUtil.ad("「广告配置请求」非主进程")

            requestAdConfigForNotMainProcess()
            return
        }

        BBLogUtil.ad("请求广告配置")

        //广告请求配置
        val adConfigsListener: BAdConfigsListener = object : BAdConfigsListener {
            override fun success(map: Map<Int, BPlacementConfig>?, adPlacementMap: Map<Int, AdPlacement>?) {
                BBLogUtil.ad("请求广告配置成功")
                CrashExtraInfoManager.setExtraInfo("appState", "getAds_success")

                //通知已拉取到广告配置
                GoogleAdPao.afterRequestAdInfo()

                // The maps are replaced even when adPlacementMap is empty; that case is only
                // logged.
                this@AdBaseManager.adMap = map
                this@AdBaseManager.adPlacementMap = adPlacementMap

                if (adPlacementMap.isNullOrEmpty()) {
                    BBLogUtil.ad("getAds success adPlacementMap info error")
                } else {
                    BBLogUtil.ad("getAds success adPlacementMap info = ${JsonUtil.toJson(adPlacementMap)}")
                }

                // On the first fetch, the welcome ads load at once and the non-splash ads go
                // through the state machine. Later refreshes call requestAdExceptSplash directly,
                // which schedules those loads again.
                if (isFirstInit) {
                    //获取配置之后，处理非开机插屏外的所有广告的加载处理
                    requestAd()
                    // 第一次请求广告配置后，尝试加载广告
                    tryFirstLoadAdByRequestConfig()
                } else {
                    //获取配置之后，处理广告的加载检测
                    requestAdExceptSplash()
                }
            }

            override fun onFail(adError: AdError) {
                BBLogUtil.ad("请求广告配置失败：${adError.printStackTrace()}")
                CrashExtraInfoManager.setExtraInfo("appState", "getAds_fail")

                // Both maps are cleared so stale config from getLastAds or an earlier fetch is not
                // used after a failure.
                this@AdBaseManager.adMap = null
                adPlacementMap = null

                BBLogUtil.ad("getAds onFail adPlacementMap info error")
            }
        }
        //请求广告配置
        JalnoRenAdStrategy.getAds(BBHelper.getAppContext(), adConfigsListener)
    }

    // 请求处理广告的加载检测
    fun requestAd() {
        // Set before the welcome loads, the same as in requestAdExceptSplash, so both entry points
        // load with the interstitial margin disabled.
        ExtraConfig.Interstitial.disableInterstitialMargin = true
        WelcomeInsertHelper.load()
        WelcomeActivityHelper.load()
        WelcomeRightBottomHelper.load()
    }

    /**
     * 请求除开屏外的广告
     * 按照顺序加载：插屏->页内Banner->激励视频
     */
    fun requestAdExceptSplash() {
        // Timing: 2000 ms after the call, interstitial and banner load unless the user has paid.
        // The reward video loads 10000 ms after that, about 12 s in total, whether or not the user
        // has paid.
        HandlerUtil.postTaskDelay({
            ExtraConfig.Interstitial.disableInterstitialMargin = true
            if (!BBPayHelper.isPaid()) {
                //预加载插屏广告
                InterstitialHelper.load()
                AdManager.banner.preLoad()
            }
            // 激励视频延迟加载，最后执行
            HandlerUtil.postTaskDelay({ RewardVideoHelper.load() }, 10000)
        }, 2000)
    }

    /**
     * 根据状态信息，尝试加载
     */
    fun tryFirstLoadAdByGameStart() {
        // Mirror of tryFirstLoadAdByRequestConfig with the two intermediate states swapped: a
        // prior REQUEST_CONFIG_END leads to READY and one load, otherwise the state waits at
        // GAME_START.
        if (preloadAdState.get() == PRELOAD_AD_STATE_SUCCESS) {
            return
        }
        if (preloadAdState.get() == PRELOAD_AD_STATE_REQUEST_CONFIG_END) {  //如果广告配置已返回，那么广告都准备
            preloadAdState.set(PRELOAD_AD_STATE_READY)
        } else {
            preloadAdState.set(PRELOAD_AD_STATE_GAME_START)
        }
        if (preloadAdState.get() == PRELOAD_AD_STATE_READY){
            preloadAdState.set(PRELOAD_AD_STATE_SUCCESS)
            requestAdExceptSplash()
        }
    }
}
