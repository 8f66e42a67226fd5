/*
 * Manages one banner ad placement: on first request it builds a BBanner with size, orientation and
 * scene params, then forwards the banner's load, fail, show, click and close callbacks to a
 * caller-supplied listener. The flags isShowView, isHide, isPause and isExplore decide whether
 * show() renders into a container and whether auto refresh may run. preLoad and showBanner record
 * the activity name and listener before load(), and show() renders only while isShowView is set
 * and the current ad has not yet been displayed. After every load or failure, startAutoRefresh
 * runs a one-second RxJava ticker; when the configured interval passes, it closes a non-AdMob
 * banner and reloads 300 ms later. Display time is tracked as two start stamps and reported in
 * seconds through TrackUtil when the banner is hidden, paused or removed.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.ViewGroup

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.banner.renderview.BannerANativeRenderView
import com.jalnoren.plugin.adbase.banner.renderview.BannerH5RenderView
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.BBHelper
import com.superdo.magina.autolayout.util.LayoutUtil

import java.util.HashMap
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * Desc:Banner 相关功能管理类
 */
class BannerProvider(mPlacementId: Int) : BaseProvider<BBanner>(mPlacementId) {

    /**
     * A nonzero value means an ad is loaded: hasAd, showBanner and updateTimeValue read it, and
     * onClose and removeBanner reset it to 0.
     */
    private var loadedTime: Long = 0 //最终广告加载完成的时间。用于判断是否加载完成
    private var listener: BBannerListener? = null //广告加载结果回调

    private var mAdParam: AdParam.Banner? = null
    private var activityName: String? = null
    private var isShowView: Boolean = false //是否展示view
    private var isHide: Boolean = false //临时用户隐藏banner，防止再次显示
    private var isPause: Boolean = false //宿主进入后台
    /**
     * show() sets this to true so repeated show() calls do not render the same ad twice; each
     * onLoad and onClose clears it again.
     */
    private var isExplore: Boolean = false //是否已经执行过展示

    /**
     * Both stamps use 0 to mean "not running"; sendShowTimeEvent reads them and then resets them.
     */
    private var viewExploreTime: Long = 0//游戏允许展示开始时间
    private var adShowTime: Long = 0//广告曝光开始时间

    /**
     * Returned as-is by getRetryIntervals: two entries of 30 000 each.
     */
    private val retryIntervals = arrayListOf<Long>(30 * 1000, 30 * 1000)

    /**
     * Makes the first showBanner call load unless an ad is already loaded.
     */
    private var isFirstShow = true


    override fun getTag(): String {
        // 70: 启动页 banner 广告位
        val tag = if (mPlacementId == 70) "banner_splash" else "banner_normal"
        return tag
    }

    override fun request() {
        showLog("request")
        // The BBanner and its params are built only once and reused by later requests, so
        // orientation and scene are fixed at build time; removeBanner clears it so the next
        // request rebuilds it.
        if (getBAd() == null) {
            val bBanner = BBanner()
            val bannerParam = AdParam.Banner()

            if (mPlacementId == 70) {
                configWHForBannerSplash(bannerParam)
            } else {
                configWHForBanner(bannerParam)
            }
            //isLandscape Banner是否需要请求横幅广告
            bannerParam.isLandscape = !App.get().isScreenVertical
            //scene Banner使用场景
            bannerParam.scene = activityName
            //preLoadWeb 默认 false
            bannerParam.isPreLoadWeb = false

            mAdParam = bannerParam

            bBanner.setParam(bannerParam)
            bBanner.setAdPlacementId(mPlacementId)
            bBanner.setListener(object : BBannerListener {
                    override fun onLoad(info: BAdInfo?) { //广告加载成功
                        showLog("onLoad")
                        // If the activity recorded by name is gone, the listener is not told and
                        // auto refresh is not restarted for this load.
                        val activity = App.get().getActivityByString(activityName)
                        if (activity == null) {
                            showLog("当前Activity已经被销毁了，中断后续流程")
                            return
                        }

                        if (activity.isDestroyed || activity.isFinishing) {
                            showLog("当前Activity已经被销毁了，中断后续流程")
                            return
                        }


                        isExplore = false
                        val loadedTime = System.currentTimeMillis()
                        // Starts the ad exposure stamp only when the banner should be visible and
                        // no exposure is being timed yet.
                        if (isShowView() && adShowTime == 0L) { //只记录首次
                            adShowTime = loadedTime
                            showLog("banner时长统计：onLoad 游戏允许展示开始:" + viewExploreTime + " ,广告曝光开始：" + adShowTime)
                        }
                        this@BannerProvider.loadedTime = loadedTime
                        listener?.onLoad(info)
                        // Records which network served the ad, falling back to the native bean's
                        // type; auto refresh uses it to decide whether to close the old banner.
                        mAdParam?.adProviderType =
                            info?.adUnit?.adProviderType ?: info?.adNativeBean?.adProviderType
                        startAutoRefresh()
                    }

                    //广告加载失败
                    override fun onFail(adError: AdError?) {
                        showLog("onFail")

                        listener?.onFail(adError)
                        // Failure also restarts the refresh ticker, so another load is tried after
                        // the interval even when no ad arrived.
                        startAutoRefresh()
                    }

                    //广告显示
                    override fun onShow(info: BAdInfo?) {
                        showLog("onShow")
                        listener?.onShow(info)
                    }

                    //广告点击
                    override fun onClick(info: BAdInfo?) {
                        showLog("onClick")
                        listener?.onClick(info)
                    }

                    override fun onClose(info: BAdInfo?) {
                        showLog("BannerProvider onClose")
                        // Clearing isExplore and loadedTime makes hasAd false and lets show()
                        // render the next loaded ad.
                        isExplore = false
                        loadedTime = 0
                        listener?.onClose(info)
                    }
                })
            setBAd(bBanner)
        }
        // Loads with the named activity when it still exists, otherwise with getContext()'s
        // fallback context.
        getBAd()?.load(App.get().getActivityByString(activityName)
            ?: getContext())
    }

    /**
     * 预加载 banner 广告
     */
    fun preLoad( activityName: String, listener: BBannerListener) {
        showLog("preLoad, activityName=$activityName")
        this.listener = listener
        this.activityName = activityName

        load()
    }

    fun showBanner(activityName: String? , listener: BBannerListener) {
        this.activityName = activityName
        this.listener = listener

        isShowView = true
        isPause = false
        // A banner already exists and this is not the first show, or an ad is already loaded: only
        // resume refreshing. Otherwise load. For example, a first call with nothing loaded clears
        // isFirstShow and loads.
        if (getBAd() != null && (!isFirstShow || loadedTime != 0L)) {
            startAutoRefresh()
        } else {
            isFirstShow = false
            load()
        }
    }

    /**
     * 展示banner 广告
     */
    fun show(activity: Activity, adContainer: ViewGroup ) {
        showLog("onLoad1$isShowView")
        showLog("onLoad1$isExplore")
        // Renders only when visibility is wanted and the current ad has not been displayed since
        // it loaded or closed.
        if (isShowView && !isExplore) {
            showLog("show")
            isExplore = true
            isHide = false
            if (mPlacementId == 70) {
                showLog("SPLASH Banner Show")
                mAdParam?.setDefaultBaseNativeView(null)//使用默认的
            } else {
                // ownPicType 为 4 时为 H5 素材
                if (getBAd()?.availableBAdInfo?.adNativeList?.firstOrNull()?.content?.ownPicType == 4) {
                    showLog("H5 Banner Show")
                    mAdParam?.setDefaultBaseNativeView(BannerH5RenderView())//H5 单独渲染
                } else {
                    showLog("ANative Banner Show")
                    mAdParam?.setDefaultBaseNativeView(
                        BannerANativeRenderView(activity.toString())
                    )
                }
            }

            // The params are set again so the render view chosen above takes effect for this show.
            getBAd()?.setParam(mAdParam)
            getBAd()?.show(activity, adContainer)
        }
    }

    /**
     * 重新显示banner 广告
     */
    fun reDisplayBannerView(activity: Activity, adContainer: ViewGroup) {
        // Unlike the three-argument overload, this does not check isHide; show() then clears
        // isHide, so it ends a temporary hide.
        isShowView = true
        isPause = false
        startAutoRefresh()

        show(activity, adContainer)
    }

    /**
     * 重新显示banner 广告
     */
    fun reDisplayBannerView(activity: Activity, adContainer: ViewGroup, listener: BBannerListener?) {
        showLog("重新显示banner")
        isShowView = true
        isPause = false
        // The activity's toString() becomes the name that getActivityByString later resolves.
        this.activityName = activity.toString()
        this.listener = listener
        // Refresh restarts even while temporarily hidden; only rendering is skipped below.
        startAutoRefresh()
        if (isHide) {
            showLog("showBanner 隐藏中，不重新显示banner")
            return
        }
        show(activity, adContainer)
    }




    /**
     * 隐藏banner，并停止自动刷新
     */
    fun hideBannerView() {
        showLog("hideBanner：隐藏banner")
        // isExplore is left set, so a later show() does not render again until a new onLoad or
        // onClose.
        isShowView = false
        stopAutoRefresh()
        sendShowTimeEvent()

    }

    /**
     * 临时隐藏banner，再次show()时恢复
     */
    fun hideBannerViewOnce() {
        showLog("hideBanner：临时隐藏banner")
        // isShowView and refresh stay untouched; isHide only blocks the three-argument
        // reDisplayBannerView and the resume in onResume.
        isHide = true
        sendShowTimeEvent()

    }

    /**
     * 移除banner 广告
     */
    fun removeBanner() {
        showLog("hideBanner：移除banner")
        // Time is flushed before hideBannerView, whose own report then finds viewExploreTime at 0
        // and returns early.
        sendShowTimeEvent()
        hideBannerView()
        this.loadedTime = 0
        stopDelayLoad()
        setBAd(null)
        listener = null
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        showLog("hideBanner：onPause隐藏banner")
        // isPause must be set before anything restarts refresh; startAutoRefresh refuses to run
        // while it is true.
        isPause = true
        stopAutoRefresh()
        getBAd()?.pause(activity)
        sendShowTimeEvent()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        showLog("showBanner：onResume展示banner")
        isPause = false
        startAutoRefresh()

        // The banner is resumed and a new timing segment is opened only when it should be visible
        // and is not temporarily hidden.
        if (isShowView && !isHide) {
            getBAd()?.resume(activity)
            updateTimeValue()

        }
    }

    /**
     * 更新展示时长统计的开始时间
     */
    fun updateTimeValue() {
        // Closes any open timing segment before starting a new one; exposure time starts only if
        // an ad is loaded.
        if (viewExploreTime != 0L) {
            sendShowTimeEvent()
        }
        viewExploreTime = System.currentTimeMillis()
        if (loadedTime != 0L) {
            adShowTime = viewExploreTime
        }
        showLog("banner时长统计：updateShowTime 游戏允许展示开始:" + viewExploreTime + " ,广告曝光开始：" + adShowTime)

    }

    /**
     * Synchronized because it reads and then resets both time stamps, and it is called from
     * several lifecycle paths.
     */
    @Synchronized
            /**
             * 上报广告当前时长
             */
    private fun sendShowTimeEvent() {
        showLog("banner时长统计：开始")
        // Worked example: viewExploreTime 10 000, adShowTime 13 000, end 25 000 gives totalTime 15
        // and adTime 12. A segment under one second truncates to 0 and is not reported, but the
        // stamps are still reset.
        if (viewExploreTime <= 0) {
            showLog("banner时长统计：终止，时长为0")
            return
        }
        showLog("banner时长统计：sendShowTimeEvent 游戏允许展示开始:" + viewExploreTime + " ,广告曝光开始：" + adShowTime)
        val endShowTime = System.currentTimeMillis()
        val totalTime = ((endShowTime - viewExploreTime) / 1000).toInt()
        var adTime = 0
        if (adShowTime != 0L) {
            adTime = ((endShowTime - adShowTime) / 1000).toInt()
        }

        viewExploreTime = 0
        adShowTime = 0

        if (totalTime <= 0) {
            return
        }
        TrackUtil.AppStatAdShowTimeAccumulated(mPlacementId, totalTime, adTime)
    }

    override fun getRetryIntervals(): MutableList<Long> {
        return retryIntervals
    }

    private fun configWHForBannerSplash( bannerParam: AdParam.Banner) {

        val widthMap: MutableMap<Pair<AdProviderType, Int>, Int> = HashMap()
        val heightMap: MutableMap<Pair<AdProviderType, Int>, Int> = HashMap()

        // The width is based on 90% of the phone configuration's height value; it is entered as
        // the AdMob width below.
        val bannerWidth = App.getPhoneConf().height * 0.9f

        //默认
        bannerParam.width = 320
        bannerParam.height = 50

        configWHForBannerSplashConfig(bannerWidth, widthMap, heightMap)


        // Each value is converted from layout units to px by getUnitSize, then to dip. Replacing
        // values for existing keys is not a structural change, so editing while iterating is
        // allowed.
        for ((key, value) in widthMap) { //px转换为dip
            widthMap[key] = UIUtil.px2Dip(LayoutUtil.getUnitSize(value).toInt())
        }

        for ((key, value) in heightMap) { //px转换为dip
            heightMap[key] = UIUtil.px2Dip(LayoutUtil.getUnitSize(value).toInt())
        }
        //设置配置
        bannerParam.setWidthMap(widthMap)
        bannerParam.setHeightMap(heightMap)
    }


    private fun configWHForBannerSplashConfig(
        bannerWidth: Float,
        widthMap: MutableMap<Pair<AdProviderType, Int>, Int>,
        heightMap: MutableMap<Pair<AdProviderType, Int>, Int>
        ) {
        // Only an AdMob entry is configured for the splash placement; a height of 0 is passed
        // through as given.
        widthMap[Pair(AdProviderType.ADMOB, 0)] = bannerWidth.toInt()
        heightMap[Pair(AdProviderType.ADMOB, 0)] = 0
    }

    private fun configWHForBanner(bannerParam: AdParam.Banner) {

        val widthMap: MutableMap<Pair<AdProviderType, Int>, Int> = HashMap()
        val heightMap: MutableMap<Pair<AdProviderType, Int>, Int> = HashMap()

        //默认
        bannerParam.width = 320
        bannerParam.height = 50

        configWHForBannerConfig(widthMap, heightMap)


        for ((key, value) in widthMap) { //px转换为dip
            widthMap[key] = UIUtil.px2Dip(LayoutUtil.getUnitSize(value).toInt())
        }

        for ((key, value) in heightMap) { //px转换为dip
            heightMap[key] = UIUtil.px2Dip(LayoutUtil.getUnitSize(value).toInt())
        }
        //设置配置
        bannerParam.setWidthMap(widthMap)
        bannerParam.setHeightMap(heightMap)
    }

    private fun configWHForBannerConfig(
        widthMap: MutableMap<Pair<AdProviderType, Int>, Int>,
        heightMap: MutableMap<Pair<AdProviderType, Int>, Int>
    ) {

        // Keys pair a provider type with an Int sub-key; the values are layout units before the
        // later conversion.
        widthMap[Pair(AdProviderType.CSJ, 0)] = 960
        heightMap[Pair(AdProviderType.CSJ, 0)] = 150

        widthMap[Pair(AdProviderType.CSJ, 2)] = 960
        heightMap[Pair(AdProviderType.CSJ, 2)] = 0

        // The AdMob size is added only when 960 units converts to more than 320 dip, the default
        // width set by the caller.
        if (UIUtil.px2Dip(LayoutUtil.getUnitSize(960).toInt()) > 320) {
            widthMap[Pair(AdProviderType.ADMOB, 0)] = 960
            heightMap[Pair(AdProviderType.ADMOB, 0)] = 0
        }
    }

    fun hasAd(): Boolean {
        // True from onLoad until onClose or removeBanner resets loadedTime.
        return loadedTime != 0L
    }

    /**
     * 是否临时隐藏
     */
    fun isHide(): Boolean {
        return isHide
    }

    /**
     * 当前是否应该展示banner
     */
    fun isShowView(): Boolean {
        return isShowView
    }

    fun setHide(isHide: Boolean) {
        this.isHide = isHide
    }

    fun setShowView(isShowView: Boolean) {
        this.isShowView = isShowView
    }

    private var adRefreshSubscription: Subscription? = null
    private var autoRefreshTime = 0L


    /**
     * 自动刷新
     */
    fun startAutoRefresh() {
        showLog("自动刷新:开启自动刷新")
        // Refresh runs only while visible and not paused; an active subscription or a load in
        // progress also blocks a second ticker.
        if (isShowView && !isPause) {
            adRefreshSubscription?.let {
                if (!it.isUnsubscribed) {
                    showLog("自动刷新:开启自动刷新失败 adRefreshSubscription 还存在订阅")
                    return@startAutoRefresh
                }
            }
            if (isLoading()) {
                showLog("自动刷新:开启自动刷新失败 isLoading")
                return
            }


            // 17: 普通 banner 广告位
            val placementConfig = AdBaseManager.getBPlacementConfig(17)
            // refreshInterval is converted from milliseconds to seconds: 30 000 becomes 30. A
            // missing config gives 0, and no ticker starts.
            val interval = (placementConfig?.refreshInterval ?: 0).toLong() / 1000

            showLog("自动刷新:自动刷新间隔 $interval s")
            if (interval <= 0) return

            adRefreshSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .subscribe({ t ->
                    autoRefreshTime++

                    showLog("自动刷新:倒计时 $autoRefreshTime")
                    if (autoRefreshTime >= interval) {
                        // Non-AdMob banners are closed before reloading; AdMob ones are left in
                        // place.
                        if (mAdParam?.adProviderType != AdProviderType.ADMOB) {
                            showLog("自动刷新:来源为 ${mAdParam?.adProviderType} 移除旧banner")
                            getBAd()?.close(getContext())
                        }

                        stopAutoRefresh()
                        autoRefreshTime = 0L
                        showLog("自动刷新:倒计时结束触发自动刷新")

                        // The reload and re-enabling of visibility run 300 ms later through
                        // UIUtil.postTaskDelay, after the ticker has been stopped and the counter
                        // zeroed.
                        UIUtil.postTaskDelay(
                            {
                                load()
                                setShowView(true)
                            },
                            300
                        )
                    }
                }) {
                    it.printStackTrace()
                }
            // cleanDelayLoad from the base class is called once the ticker is started.
            cleanDelayLoad()
        } else {
            showLog("自动刷新:开启自动刷新失败 isShowView = $isShowView isPause = $isPause")
        }
    }

    private fun stopAutoRefresh() {

        showLog("自动刷新:停止自动刷新")
        adRefreshSubscription?.unsubscribe()
        // Nulling the reference lets the next startAutoRefresh create a fresh ticker instead of
        // returning early.
        adRefreshSubscription = null
    }

    private fun getContext(): Context {
        var context: Context? = App.get().getActivityByString(activityName)
        if (context == null) {
            context = BBHelper.getAppContext()
        }
        // Falls back to the app context from BBHelper; the !! throws if that is null too.
        return context!!
    }
}
