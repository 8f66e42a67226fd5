/*
 * Owns the reward video ad object: it loads the ad, chooses how it is rendered and turns its
 * callbacks into one dismiss result. request lazily builds a single BRewardVideo with preload
 * settings and a listener, then loads it. show resets the award flag, stores the caller's listener
 * and picks a render view before showing. The ad listener sets isAward on reward or on video
 * completion and passes it to the stored RewordVideoActionListener on close or failure, while
 * onDestroy passes false. Load errors schedule a delayed reload, which a successful load or a show
 * cancels.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.jalnoren.plugin.adbase.base.BaseRewardView
import com.jalnoren.plugin.adbase.rewardvideo.render.RewardH5TypeView
import com.jalnoren.plugin.adbase.rewardvideo.render.rewardImgTypeView
import com.jalnoren.plugin.adbase.rewardvideo.render.rewardVideoTypeView
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import com.ralbetec.jalnoren.utils.RxBus

class RewardVideoProvider : BaseProvider<BRewardVideo>(23) {

    override fun getTag() = RewardVideoHelper.getTag()
    /**
     * Set by show(); it receives the dismiss result.
     */
    private var mListener: RewordVideoActionListener? = null
    private var renderView: BaseRewardView? = null
    /**
     * Reset to false in show() and set true by onReward or onVideoComplete; its value at dismissal
     * decides the reward.
     */
    private var isAward = false
    /**
     * Created once in request() and reused; show() may attach a render view to it.
     */
    private var mParam: AdParam.RewardVideo? = null

    fun close(activity: Activity) {
        showLog("close")
        getBAd()?.close(activity)
    }

    fun closeActivity() {
        // Reports the current award state without closing the ad itself.
        mListener?.onADDismiss(isAward)
    }


    fun closeView() {
        val defaultBaseNativeView = mParam?.getDefaultBaseNativeView() ?: return
        if (defaultBaseNativeView !is BaseRewardView) {
            return
        }
        defaultBaseNativeView.close()
    }

    fun isShowActivity(): Boolean {
        val bAd = getBAd()
        val bAdInfo = getBAd()?.getAvailableBAdInfo()
        val adUnit = bAdInfo?.adUnit
        // True unless the ad, its available info and its ad unit all exist and hybridType is 0.
        // For example, a missing ad unit gives true.
        val toNative = !(bAd != null
                && bAdInfo != null
                && adUnit != null
                && adUnit.hybridType == 0)
        return toNative
    }

    fun onDestroy() {
        // Reports no award, then drops the listener so later ad callbacks reach no caller.
        mListener?.onADDismiss(false)
        mListener = null
    }

    override fun request() {
        // No reload happens while an ad is on screen.
        if (getBAd()?.isShowing == true) {
            return
        }
        // Loading needs a current activity; without one the request is dropped.
        val act = App.get().getCurAct() ?: return
        //初始化广告对象
        if (getBAd() == null) {
            mParam = AdParam.RewardVideo()
            mParam?.apply {
                preloadRes = true
                setForcePreloadResReady(true)
                setPreLoadWeb(false)
            }
            val rewardVideo = BRewardVideo()
            rewardVideo.param = mParam
            rewardVideo.adPlacementId = mPlacementId
            rewardVideo.listener = object : BRewardVideoListener {
                override fun onClick(info: BAdInfo) {
                    showLog("onClick")
                }

                override fun onClose(info: BAdInfo) {
                    showLog("onClose")
                    mListener?.onADDismiss(isAward)
                }

                override fun onFail(e: AdError?) {
                    showLog("onFail")
                    // Error code 50004 tells the listener at once. The else branch skips that code,
                    // so the listener is called only once.
                    if (TextUtils.equals(e?.code, "50004")) {
                        //广告加载失败，假如有绑定listener的话，需要更新状态
                        mListener?.onADDismiss(isAward)
                    }
                    // Only non-render load errors that arrive while nothing is showing trigger a
                    // delayed reload. Render errors, or errors during display, end the show
                    // through the listener instead.
                    if (e != null && !e.isRenderError && !rewardVideo.isShowing) {
                        // 加载出错，延迟后重新拉取广告
                        startDelayLoad()
                    } else if (!TextUtils.equals(e?.code, "50004")) {
                        //广告加载失败，假如有绑定listener的话，需要更新状态
                        mListener?.onADDismiss(isAward)
                    }
                }

                override fun onLoad(info: BAdInfo) {
                    showLog("onLoad")
                    //移除加载任务
                    RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
                    // A successful load cancels any pending delayed reload.
                    cleanDelayLoad()
                }

                override fun onReward(info: BAdInfo) {
                    showLog("onReward")
                    isAward = true
                }

                override fun onShow(info: BAdInfo) {
                    showLog("onShow")
                }

                override fun onSkip(info: BAdInfo) {
                    showLog("onSkip")
                }

                override fun onVideoCached(info: BAdInfo) {
                    showLog("onVideoCached")
                }

                override fun onVideoComplete(info: BAdInfo) {
                    showLog("onVideoComplete")
                    isAward = true
                }
            }

            setBAd(rewardVideo)
        }

        // 加载广告
        getBAd()?.load(act)
    }

    fun show(
        activity: Activity,
        listener: RewordVideoActionListener
    ) {
        // Stops a pending delayed reload from starting during the show.
        cleanDelayLoad()
        isAward = false
        mListener = listener
        val bAdInfo = getBAd()?.getAvailableBAdInfo()
        val adNative = bAdInfo?.getAdNativeList()?.firstOrNull()
        // Only OWN-provider ads get a local render view; other ads show with mParam as it already
        // is.
        if (adNative != null && adNative.adProviderType == AdProviderType.OWN) {
            mParam?.apply {
                val ownPicType = adNative.content?.ownPicType
                // ownPicType 4 selects the H5 view, which loads its own images. Otherwise mode 1
                // selects the image view and any other mode the video view.
                val view = if (ownPicType == 4) {
                    RewardH5TypeView(getBAd()!!).apply {
                        renderView = this
                        mParam?.setSelfLoadImage(true)
                    }
                } else {
                    if (adNative.mode == 1) {
                        rewardImgTypeView(getBAd()!!)
                    } else {
                        rewardVideoTypeView(getBAd()!!)
                    }
                }
                setDefaultBaseNativeView(view)
            }
        }
        // The parameter, now carrying the chosen view, is set before show so the ad renders with
        // it.
        getBAd()?.setParam(mParam)
        getBAd()?.show(activity)
    }
}
