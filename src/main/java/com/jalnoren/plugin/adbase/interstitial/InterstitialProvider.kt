/*
 * Owns the single BInterstitial object and its AdParam. request builds the object once with its
 * params and listener and then loads it. show chooses a render view and skip view from the loaded
 * ad's picture type and pushes the updated params before showing. The listener sends render
 * failures to the page listener and load failures to a delayed retry, cancels the retry on load,
 * and on close finishes the page and restores the banner recorded in
 * InterstitialHelper.curShowBannerActivityName. renderView receives clicks, resume, pause and back
 * presses, and listener lives from show until onDestroy.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.core.AppActivateManager
import com.jalnoren.plugin.adbase.interstitial.render.InsertH5TypeView
import com.jalnoren.plugin.adbase.interstitial.render.InsertNormalTypeView
import com.jalnoren.plugin.adbase.interstitial.render.InsertTextImageTypeView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialRenderView
import com.jalnoren.plugin.adbase.interstitial.render.InterstitialWeMediaRenderView
import com.jalnoren.plugin.adbase.widget.CommonInsertSkipView
import com.jalnoren.plugins.ad.AdManager
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import kotlin.math.min

/**
 * @Desc 插屏广告Provider
 */
class InterstitialProvider : BaseProvider<BInterstitial>(21) {

    /**
     * Replaced on every show(). Clicks, resume, pause and back presses are forwarded to whichever
     * view was set last.
     */
    var renderView: BaseProjectRenderView? = null
    private var listener: InterstitialPageListener? = null
    private var mParam: AdParam.Interstitial? = null
    /**
     * Computed on the first getRetryIntervals call and reused afterwards.
     */
    private var retryIntervals: MutableList<Long>? = null //重试的时间间隔

    override fun getTag(): String {
        return InterstitialHelper.getTag()
    }


    override fun isCanShow(): Boolean {
        // With no placement config the ad can never be shown.
        val adPlacement: BPlacementConfig = AdBaseManager.getBPlacementConfig(getMPlacementId()) ?: return false
        // Example: interstitialFirstTime 60000 with the app launched 30000 ms ago gives false. A
        // value of 0 or less turns the window off.
        if (adPlacement.interstitialFirstTime > 0 && System.currentTimeMillis() - AppActivateManager.getAppLaunchTime() < adPlacement.interstitialFirstTime) {
            showLog("不展示，当前处于首次展示限制时间内")
            return false
        }
        return true
    }

    override fun getRetryIntervals(): MutableList<Long> {
        if (retryIntervals == null) {
            val allIntervals = super.getRetryIntervals()
            // Example: 5 base intervals with interstitialRetryNumber 3 keeps the first 3; a number
            // of 5 or more keeps all. The result is cached, so later changes to the retry number
            // are not picked up.
            retryIntervals = allIntervals.subList(0, min(GlobalParam.interstitialRetryNumber, allIntervals.size))
        }
        return retryIntervals!!
    }

    /**
     * 是否需要展示一个Activity页面嵌入广告（混合类型为0时直接展示插屏）
     */
    fun isShowActivity(): Boolean {
        val ad = getBAd()
        val availableBAdInfo = ad?.getAvailableBAdInfo()
        // False only when an ad and its available info exist and the ad unit's hybrid type is
        // exactly 0. A null ad, null info or null hybrid type all give true.
        return !(ad != null && availableBAdInfo != null && availableBAdInfo.getAdUnit()?.getHybridType() == 0)
    }

    /**
     * Takes its answer from the ad's own check that the WeMedia source succeeded while the others
     * failed.
     */
    override fun otherRetryLogic() =
        getBAd()?.isWeMediaSuccessAndOtherFail()!!


    override fun request() {
        showLog("request")
        CrashExtraInfoManager.setExtraInfo("appState", "InterstitialHelper.request()")
        // An ad that is already showing is not reloaded.
        if (getBAd()?.isShowing() == true) {
            return
        }
        // Loading needs an activity, so without one the request is dropped silently.
        val curActivity = App.get().getCurAct() ?: return
        // Built only once; later requests reuse the same object, listener and mParam.
        if (getBAd() == null) {
            // Kept in a field because show() later sets render views on these same params.
            mParam = AdParam.Interstitial().apply {
                width = App.getPhoneConf().height
                height = App.getPhoneConf().getWidth()
                isPreLoadWeb = true
                preLoadNextApiPriority = true
                isPreLoadNext = true

                //其他SDK开启自渲染
                isSelfLoadImage = true
                // 设置Wemedia广告信息配置
                weMediaAdParam = WeMediaHelper.getInstance().getInfixConfig()
                // 设置NativeElement字段限制
                nativeElementLimit = InterstitialNativeElementLimit()
            }
            setBAd(BInterstitial().apply {
                setParam(mParam)
                setAdPlacementId(getMPlacementId())
                setListener(object : BInterstitialListener {
                    override fun onFail(error: AdError?) {
                        showLog("onFail")
                        // A null error counts as a render error: the page is finished and no retry
                        // is scheduled.
                        if (error == null || error.isRenderError()) {
                            //渲染失败
                            showLog("onFail onFinish,listener:${listener}")
                            listener?.onFinish()
                        } else {
                            //广告加载失败需要延迟重试
                            showLog("onFail startDelayLoad")
                            CrashExtraInfoManager.setExtraInfo("appState", "InterstitialHelper.startDelayLoad")
                            startDelayLoad()
                        }
                    }

                    override fun onLoad(info: BAdInfo?) {
                        showLog("onLoad")
                        // A successful load cancels any retry still pending from an earlier
                        // failure.
                        cleanDelayLoad()
                    }

                    override fun onShow(info: BAdInfo?) {
                        showLog("onShow")
                    }

                    override fun onClick(info: BAdInfo?) {
                        showLog("onClick")
                        CrashExtraInfoManager.setExtraInfo("appState", "InterstitialHelper.onClick")
                        renderView?.onClick()

                    }

                    override fun onClose(info: BAdInfo?) {
                        showLog("onClose")
                        CrashExtraInfoManager.setExtraInfo("appState", "InterstitialHelper.onClose")
                        // Finishes the page first, then shows the banner again if
                        // InterstitialHelper recorded one when the ad was shown.
                        listener?.onFinish()
                        if (!TextUtils.isEmpty(InterstitialHelper.curShowBannerActivityName)) {
                            InterstitialHelper.showLog("AdManager.banner.showBanner:${InterstitialHelper.curShowBannerActivityName}")
                            AdManager.banner.showBanner(InterstitialHelper.curShowBannerActivityName)
                        } else {
                            InterstitialHelper.showLog("BannerManager.curShowBannerActivityName is empty")
                        }
                    }
                })
            })
        }
        // Runs for both a newly built ad and an existing one.
        getBAd()?.load(curActivity)
    }

    /**
     * 插屏展示
     */
    fun show(activity: Activity, listener: InterstitialPageListener?) {
        showLog("show")
        this.listener = listener
        // Default skip view, replaced for picture type 3 and for the fallback branch.
        var skipView: IBaseSkipView = CommonInsertSkipView()

        fun initRenderView() {
            skipView = BBInterstitialSkipView()
            renderView = InterstitialRenderView()
        }

        mParam?.apply {
            // The first native item's own picture type decides the view: 1 or 2 normal, 3
            // text-image with a 38f skip view, 4 H5, and anything else (null included) the generic
            // view with BBInterstitialSkipView. If request never built mParam, none of this or the
            // skip view is applied.
            defaultBaseNativeView = when (getBAd()?.getAvailableBAdInfo()?.getAdNativeList()?.firstOrNull()?.getContent()?.getOwnPicType()) {
                1, 2 -> {
                    renderView = InsertNormalTypeView(getBAd())
                    renderView!!
                }

                3 -> {
                    skipView = CommonInsertSkipView(38f)
                    renderView = InsertTextImageTypeView(getBAd())
                    renderView!!
                }

                4 -> {//H5类型的广告
                    renderView = InsertH5TypeView(getBAd())
                    renderView!!
                }

                else -> {
                    initRenderView()
                    renderView!!
                }
            }
        }
        //Skipview
        mParam?.setBaseSkipView(skipView)

        // WeMedia ads always get their own render view, whatever the picture type.
        mParam?.apply {
            //wemedia渲染View
            baseNativeViewMap = hashMapOf<AdProviderType, BaseNativeView>().apply {
                put(AdProviderType.WEMEDIA, InterstitialWeMediaRenderView())
            }
        }
        // Set again because the params were changed after request first passed them to the ad.
        getBAd()?.setParam(mParam)
        getBAd()?.show(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        renderView?.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        renderView?.onPause(activity)
    }

    /**
     * 触发关闭广告逻辑
     */
    fun close(activity: Activity) {
        showLog("close")
        getBAd()?.close(activity)
    }

    /**
     * 处理返回键拦截
     */
    fun interceptBackPress(): Boolean {
        // Without a render view the back press is not intercepted.
        return renderView?.interceptBackPress() ?: false
    }

    fun onDestroy() {
        // Only the listener is cleared; renderView and the ad object are kept.
        listener = null
    }


}
