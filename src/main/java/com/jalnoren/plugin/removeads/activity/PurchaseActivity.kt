/*
 * Builds the paid remove-ads screen and the optional "unlock all" screen, and a free path that
 * removes ads by watching a rewarded video. The content view is picked once from the entry config:
 * either the purchase-all layout, which embeds the remove-ads layout, or the plain purchase
 * layout. Each layout asks for SKU details and shows prices through main-thread posts. Reward and
 * ad-loaded events from RxBus, plus the helper's countdown, all feed into updateFreeTimeViews.
 * Subscriptions, the breathing animation and the reward helper are released in finish.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AnimationManager
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugin.removeads.manager.RemoveAdsManager
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * 去广告购买页面
 */
class PurchaseActivity : BaseAppActivity() {

    // 购买的商品ID
    var unlockAllSku: String = "unlock_all"

    // 来源
    var source: String = ""

    // 看广告布局-可看广告时显示的文字
    private var watchAdView: View? = null

    // 看广告布局-不可看广告时显示的文字
    private var lockedAdView: View? = null

    // 去广告时长及次数
    private var freeTimeText: AutoTextView? = null

    // 剩余时间提示布局
    private var rewardTipLayout: AutoRoundLinearLayout? = null

    // 看广告按钮背景
    private var watchAdButton: View? = null

    // 剩余时间文字
    private var remainingTimeText: AutoTextView? = null

    // 去广告入口配置
    private var entryConfig: RemoveAdEntryConfigBean? = null

    // 激励视频是否已加载
    private var rewardLoaded = false

    // 监听-激励奖励
    private var rewardSubscription: rx.Subscription? = null

    // 监听-激励视频加载完成
    private var rewardLoadedSubscription: rx.Subscription? = null

    // 呼吸动效的布局
    private var breathingView: View? = null

    // 去广告图标
    private var loadingView: View? = null

    // 去广告占位布局
    private var unlockContainer: View? = null


    /**
     * Picks the layout once per activity. Both builders call bindRemoveAdsButtons, which fills the
     * view fields that initView and updateFreeTimeViews later read.
     */
    override fun initContentView(): View {
        val inflater = LayoutInflater.from(this)
        val entryConfig = RemoveAdEntryConfigBean.create()
        this.entryConfig = entryConfig
        // A missing config or dialog entry counts as not shown. In that case, or when the pay
        // plugin is null, the plain purchase layout is used.
        val showUnlock4 = entryConfig?.unlockAllDialog?.isShow ?: false
        return if (JalnorenPayManager.getPlugin() != null && showUnlock4) {
            // 显示解锁全部的布局
            createPurchaseAllView(inflater)
        } else {
            // 显示去广告布局
            createPurchaseView(inflater)
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so later analytics calls always get a non-null
        // source. start stores the route location under the same key.
        source = intent.getStringExtra(sourceKey) ?: ""
    }

    /**
     * The calls in this method use fields filled while the content view was built. Each call goes
     * through a null-safe field, so it does nothing if a field was never bound.
     */
    override fun initView() {
        super.initView()
        AiolosAnalysisManager.getInstance().recordEvent("E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED", source)
        // Starts from the current loaded state. After this, the reward-loaded bus event sets it to
        // true and each reward event sets it back to false.
        rewardLoaded = AdManager.rewordVideo.isLoaded
        // Both callbacks post to the UI thread, since the countdown may tick off the main thread.
        // onTick only rewrites the remaining-time label; it does not re-evaluate visibility.
        RemoveAdsHelper.setCountdownListener(object : RemoveAdsHelper.CountdownListener {
            override fun onTick(countdownTime: String) {
                UIUtil.postTaskSafely {
                    // 剩余时间
                    remainingTimeText?.text = UIUtil.getString(R.string.removeads_remaining_time) + ": " + countdownTime
                }
            }

            // When the countdown ends, a full refresh re-checks isRewarded, so the watch-ad button
            // can become enabled again.
            override fun onFinish() {
                UIUtil.postTaskSafely {
                    refreshViews(this@PurchaseActivity)
                }
            }
        })
        // Each adjustment is posted and runs after layout, when measuredWidth is known.
        adjustViewLayouts()
        updateFreeTimeViews()
        subscribeRewardEvents()
    }

    /**
     * 输出提示信息
     */
    private fun showMessage(message: String) {
        RemoveAdsManager.showTip(message)
    }

    /**
     * 根据去广告状态更新UI
     */
    private fun updateRemoveAdsView(updateRemoveAdsBinding: LayoutRemoveAdsBinding) {
        // Only changes the views when remove-ads is already bought: the price and its stroke are
        // hidden and the purchased badge is shown. Otherwise the price shown by the SKU callback
        // stays as it is.
        if (GooglePlayPurchasesPao.isAllow()) {
            showMessage("去广告已经购买")
            updateRemoveAdsBinding.tvNoAdsPrice.visibility = View.GONE
            updateRemoveAdsBinding.tvNoAdStroke.visibility = View.GONE
            updateRemoveAdsBinding.llNoAdPurchased.visibility = View.VISIBLE
        }
    }

    /**
     * 根据全解锁状态更新UI
     */
    private fun updatePurchaseAllView(purchaseAllBinding: LayoutRemoveAdsPurchaseAllBinding) {
        // When unlock-all is owned, the price is replaced by the purchased layout and the
        // breathing animation stops, so an owned button no longer pulses.
        if (GooglePlayPurchasesPao.isUnlockAll()) {
            showMessage("去广告已经购买")
            purchaseAllBinding.purchaseAllPriceText.visibility = View.GONE
            purchaseAllBinding.tvUnloclAllStroke.visibility = View.GONE
            purchaseAllBinding.purchaseUnlockAllLayout.visibility = View.VISIBLE
            AnimationManager.releaseBreathingAnimation(purchaseAllBinding.btnPurchaseAllLayout)
        }

        // 隐藏去广告布局
        if (BBPayHelper.isUnionVip()) {
            // Runs whether or not unlock-all is owned, so the embedded remove-ads section is
            // hidden for these users even after its price arrived.
            purchaseAllBinding.removeAdsBinding.root.visibility = View.GONE
        }
    }

    /**
     * 创建购买全解锁页面
     */
    private fun createPurchaseAllView(inflater: LayoutInflater): View {
        // The close button, the unlock-all button and the embedded remove-ads buttons share one
        // click listener. onPurchaseAllClick tells them apart by view identity.
        val purchaseAllBinding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater)
        // A single pay listener serves both remove-ads and unlock-all verification, so the two
        // purchase flows report to the same object.
        val payListener = PurchaseAllPayListener(this)
        val onClickListener = View.OnClickListener { view ->
            onPurchaseAllClick(purchaseAllBinding, this, payListener, view)
        }
        // Touch listeners are set next to the click listeners; the click listener decides what the
        // tap does.
        purchaseAllBinding.closeView.setOnTouchListener(PurchaseAllCloseTouchListener())
        purchaseAllBinding.closeView.setOnClickListener(onClickListener)
        purchaseAllBinding.btnPurchaseAllLayout.setOnTouchListener(PurchaseAllButtonTouchListener())
        purchaseAllBinding.btnPurchaseAllLayout.setOnClickListener(onClickListener)
        // 保存呼吸动效的引用
        breathingView = purchaseAllBinding.btnPurchaseAllLayout
        // 内置去广告布局
        val updateRemoveAdsBinding = purchaseAllBinding.removeAdsBinding
        // 绑定去广告的监听器
        bindRemoveAdsButtons(updateRemoveAdsBinding, onClickListener)
        // 更新全部解锁价格
        val skuList = arrayListOf("remove_ads", "unlock_all", "unlock_all2", "unlock_all3")
        // Asks for the remove-ads SKU and the three unlock-all variants. Both sections start in
        // their loading state and only become visible once a matching SKU arrives. Errors and
        // completion are ignored.
        GooglePlayPurchasesPao.getSkuDetails(skuList, object : rx.Observer<MutableList<SkuDetailBean>> {
            override fun onCompleted() {
            }

            override fun onError(throwable: Throwable?) {
            }

            // The loop looks at entries in list order. Each matching entry posts its own UI block,
            // so the view changes happen later on the main thread, in the same order.
            override fun onNext(skuDetailBeans: MutableList<SkuDetailBean>?) {
                if (skuDetailBeans != null) {
                    for (detailBean in skuDetailBeans) {
                        if (detailBean.sku == "remove_ads") {
                            // The remove-ads price is shown and the "best" layout is revealed. In
                            // portrait, an unlock-all section that is already visible is hidden in
                            // favour of remove-ads.
                            HandlerUtil.post {
                                updateRemoveAdsBinding.root.visibility = View.VISIBLE
                                purchaseAllBinding.bestLayout.visibility = View.VISIBLE
                                updateRemoveAdsBinding.vPriceLoading.visibility = View.GONE
                                updateRemoveAdsBinding.tvNoAdsPrice.visibility = View.VISIBLE
                                updateRemoveAdsBinding.tvNoAdsPrice.text = detailBean.price
                                // 竖屏优先展示去广告，隐藏全部解锁
                                if (App.get().isScreenVertical && purchaseAllBinding.removeAllLayout.visibility == View.VISIBLE) {
                                    // In portrait, whichever posted block runs second sees the
                                    // other section visible. For the list [remove_ads,
                                    // unlock_all], the remove-ads block runs first and unlock-all
                                    // is still hidden. The unlock-all block then sees remove-ads
                                    // visible and hides itself, so remove-ads wins either way.
                                    showMessage("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    purchaseAllBinding.removeAllLayout.visibility = View.GONE
                                    purchaseAllBinding.bestLayout.visibility = View.GONE
                                    AnalysisManager.recordEvent(
                                        "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                        "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                                        source
                                    )
                                }
                                // Applied after the price is set, so a purchased state overrides
                                // the price just shown.
                                updateRemoveAdsView(updateRemoveAdsBinding)
                            }
                        }

                        // Any of the three unlock variants fills the same view. Release runs
                        // before set so the breathing animation is never started twice on the
                        // button.
                        if (detailBean.sku == "unlock_all" || detailBean.sku == "unlock_all2" || detailBean.sku == "unlock_all3") {
                            HandlerUtil.post {
                                purchaseAllBinding.removeAllLayout.visibility = View.VISIBLE
                                purchaseAllBinding.bestLayout.visibility = View.VISIBLE
                                AnimationManager.releaseBreathingAnimation(purchaseAllBinding.btnPurchaseAllLayout)
                                AnimationManager.setBreathingAnimation(purchaseAllBinding.btnPurchaseAllLayout)
                                purchaseAllBinding.purchaseAllPriceLoadingView.visibility = View.GONE
                                purchaseAllBinding.purchaseAllPriceText.visibility = View.VISIBLE
                                purchaseAllBinding.purchaseAllPriceText.text = detailBean.price

                                // In portrait the unlock-all layout's margins are reset to zero
                                // before the priority check below may hide it.
                                if (App.get().isScreenVertical) {
                                    LayoutUtil.adapterView4LL(purchaseAllBinding.removeAllLayout, 0f, 0f, 0f, 0f, 0f, 0f)
                                }

                                // 竖屏优先展示去广告，隐藏全部解锁
                                if (App.get().isScreenVertical && purchaseAllBinding.removeAdsBinding.root.visibility == View.VISIBLE) {
                                    // The unlock-all analytics event is only recorded when this
                                    // section stays visible.
                                    showMessage("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    purchaseAllBinding.removeAllLayout.visibility = View.GONE
                                    purchaseAllBinding.bestLayout.visibility = View.GONE
                                } else {
                                    AnalysisManager.recordEvent(
                                        "L7F59A767_F1CF_6148_00F2_8807A3BC3282",
                                        "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                                        source
                                    )
                                }
                                bindPurchaseAll(this@PurchaseActivity, purchaseAllBinding)
                            }
                            // Assigned right away in onNext, not in the posted block, so it holds
                            // the first unlock variant in the list. It falls back to "unlock_all"
                            // when the SKU is null.
                            unlockAllSku = detailBean.sku ?: "unlock_all"
                            // Returns from onNext, which stops the scan at the first unlock
                            // variant. Entries after it, including a later remove_ads, are not
                            // processed.
                            return
                        }
                    }
                }
            }
        })
        return purchaseAllBinding.root
    }

    /**
     * 创建购买页面
     */
    private fun createPurchaseView(inflater: LayoutInflater): View {
        // Simpler variant: only a close button and the embedded remove-ads section, with one
        // shared click listener.
        val purchaseBinding = LayoutRemoveAdsPurchaseBinding.inflate(inflater)
        val onClickListener = View.OnClickListener { view ->
            onPurchaseButtonClick(purchaseBinding, this, view)
        }
        purchaseBinding.closeView.setOnTouchListener(CloseTouchListener())
        purchaseBinding.closeView.setOnClickListener(onClickListener)
        // 内置去广告布局
        val rebinding = purchaseBinding.removeAdsBinding
        // 绑定去广告的监听器
        bindRemoveAdsButtons(rebinding, onClickListener)
        // Only the remove-ads SKU is requested here. Errors are ignored, so on failure the price
        // stays in its loading state.
        val skuList = arrayListOf("remove_ads")
        GooglePlayPurchasesPao.getSkuDetails(skuList, object : rx.Observer<MutableList<SkuDetailBean>> {
            override fun onCompleted() {

            }

            override fun onError(throwable: Throwable?) {

            }

            override fun onNext(skuDetailBeans: MutableList<SkuDetailBean>?) {
                if (skuDetailBeans != null) {
                    for (detailBean in skuDetailBeans) {
                        if (detailBean.sku == "remove_ads") {
                            // The analytics event, the price and the purchased-state check all run
                            // together on the main thread. bindRemoveAds then hides the price
                            // again if remove-ads is already owned.
                            HandlerUtil.post {
                                AnalysisManager.recordEvent(
                                    "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                    "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                                    source
                                )
                                purchaseBinding.removeAdsBinding.root.visibility = View.VISIBLE
                                rebinding.vPriceLoading.visibility = View.GONE
                                rebinding.tvNoAdsPrice.visibility = View.VISIBLE
                                rebinding.tvNoAdsPrice.text = detailBean.price
                                bindRemoveAds(this@PurchaseActivity, purchaseBinding.removeAdsBinding)
                            }
                            // Stops at the first remove_ads entry, so duplicates do not post
                            // twice.
                            break
                        }
                    }
                }
            }
        })
        return purchaseBinding.root
    }

    /**
     * 绑定去广告布局的按钮事件监听
     */
    private fun bindRemoveAdsButtons(updateRemoveAdsBinding: LayoutRemoveAdsBinding, onClickListener: View.OnClickListener) {
        // Besides wiring the buttons, this stores the layout's views in activity fields. It must
        // run before initView, whose adjustments and refreshes read those fields.
        updateRemoveAdsBinding.layoutBtnRemoveAds.setOnTouchListener(RemoveAdsButtonTouchListener())
        updateRemoveAdsBinding.layoutBtnRemoveAds.setOnClickListener(onClickListener)
        updateRemoveAdsBinding.vWatchAd.setOnTouchListener(WatchAdTouchListener())
        updateRemoveAdsBinding.vWatchAd.setOnClickListener(onClickListener)
        freeTimeText = updateRemoveAdsBinding.tvFreeTime
        rewardTipLayout = updateRemoveAdsBinding.vLimitedTime
        remainingTimeText = updateRemoveAdsBinding.tvLimitedTime
        watchAdButton = updateRemoveAdsBinding.vWatchAdBg
        watchAdView = updateRemoveAdsBinding.tvWatchAdFree
        lockedAdView = updateRemoveAdsBinding.tvWatchAdFreeUnEnable
        loadingView = updateRemoveAdsBinding.ivNoAd
        unlockContainer = updateRemoveAdsBinding.viewNoAdHolder
        // When the free path is not needed, the watch-ad button is removed and the remaining
        // button is centred and enlarged.
        if (!isRemoveAdsSatisfied()) {
            // 显示看广告
            updateRemoveAdsBinding.vWatchAd.visibility = View.VISIBLE
        } else {
            // 不显示看广告
            updateRemoveAdsBinding.vWatchAd.visibility = View.GONE
            // 适配去广告布局
            adaptRemoveAdsLayout(updateRemoveAdsBinding)
        }
    }

    /**
     * 是否满足去广告的条件
     */
    private fun isRemoveAdsSatisfied(): Boolean {
        // Returns true when the rewarded entry is hidden by config, including a missing config, or
        // when the user has remove-ads, unlock-all or a subscription. Any one of these disables
        // the watch-ad path.
        val show = entryConfig?.rewardRemoveAd?.isShow ?: false
        // 不显示看广告去广告入口
        if (!show) {
            return true
        }
        // 已经购买过去广告
        return GooglePlayPurchasesPao.isAllow() ||
                // 已经购买全解锁
                GooglePlayPurchasesPao.isUnlockAll() ||
                // 开通订阅
                GooglePlayPurchasesPao.isSubscribeVip()
    }

    /**
     * 微调看广告布局的提示
     */
    private fun adjustViewLayouts() {
        // Both the enabled and disabled labels are adjusted, because either may be shown later by
        // updateFreeTimeViews.
        adjustViewWhenLaid(watchAdView)
        adjustViewWhenLaid(lockedAdView)
    }

    /**
     * 不显示看广告时，适配去广告布局
     */
    private fun adaptRemoveAdsLayout(binding: LayoutRemoveAdsBinding) {
        // Values are in the auto-layout unit. For example, with a unit size of 2.0 the horizontal
        // padding is 121 × 2 = 242 px on each side, and the top and bottom padding are kept.
        val unitSize = AutoLayout.getUnitSize()
        val xdpPadding = 121 * unitSize

        val freeTimePadding = xdpPadding
        binding.flBtn.setPadding(
            freeTimePadding.toInt(),
            binding.flBtn.paddingTop,
            freeTimePadding.toInt(),
            binding.flBtn.paddingBottom
        )
        // Resizes the shadow and the remove-ads block, then centres the block horizontally. The
        // layout params are changed in place after adapterView4RL has set them.
        LayoutUtil.adapterView4RL(binding.ivAdShadow, 548f, 163f)
        LayoutUtil.adapterView4RL(binding.llNoAd, 534f, 148f, 0f, 8f, 0f, 0f)
        val params = binding.llNoAd.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    /**
     * 订阅激励奖励及激励视频加载事件
     */
    private fun subscribeRewardEvents() {
        // The reward event path: a reward marks the reward as used and may show an unlocked toast.
        // Every event, rewarded or not, marks the video as no longer loaded, because the next one
        // must load first. Then the views are refreshed.
        rewardSubscription = RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java)
            .subscribe(object : rx.Observer<RewardRxBean> {
                override fun onCompleted() {
                }

                override fun onNext(rewardRxBean: RewardRxBean?) {
                    val purchaseRef = this@PurchaseActivity
                    rewardRxBean?.let {
                        // resetReward runs before isRewarded is checked, so the toast only appears
                        // if the reset leaves the user in the rewarded state.
                        if (it.isReward) {
                            RemoveAdsHelper.resetReward()
                            if (RemoveAdsHelper.isRewarded()) {
                                ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
                            }
                        }
                        // 奖励回调后，等待下次激励视频加载完成
                        purchaseRef.rewardLoaded = false
                        // Refreshes the counts, the watch-ad button state and the countdown tip
                        // from helper state.
                        refreshViews(purchaseRef)
                    }
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            })

        // 监听广告加载
        rewardLoadedSubscription = RxBus.get().autoUnRegister("TAG_KEY_REWARD_LOADED", Boolean::class.java)
            .subscribe(object : rx.Observer<Boolean> {
                override fun onCompleted() {
                }

                // The payload is not read: any value, including false, marks the video as loaded
                // and refreshes the views.
                override fun onNext(booleanRxBean: Boolean?) {
                    this@PurchaseActivity.rewardLoaded = true
                    refreshViews(this@PurchaseActivity)
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.printStackTrace()
                }
            })
    }

    /**
     * 看广告按钮事件
     */
    private fun onWatchAdClicked() {
        // 避免按钮快速点击
        if (Once.beenDone(800L, toString())) {
            return
        }
        // Once.beenDone returns true if this tag was marked within the last 800 ms. The tag is
        // this activity's toString, so the throttle is per instance, and markDone below restarts
        // the window for each accepted click.
        AnalysisManager.recordEvent(
            "LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6",
            "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
            source
        )
        Once.markDone(toString())
        // 已获得奖励或已购买去广告
        if (RemoveAdsHelper.isRewarded() || GooglePlayPurchasesPao.isAllow()) {
            // A click is refused while a reward is active or remove-ads is owned, even if the
            // button looks enabled.
            BBLogUtil.e("RemoveInterstitialAdsHelper", "点击-不满足去广告条件被拦截")
            ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
            return
        }
        // 广告还未准备好
        if (!rewardLoaded) {
            // With no video loaded, a reload is requested and the user is told no ad is available.
            // The ad-loaded event later enables the button.
            AdManager.rewordVideo.retryLoad()
            BBLogUtil.e("RemoveInterstitialAdsHelper", "点击-没广告被拦截")
            ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_no_reward_ads))
        } else {
            AiolosAnalysisManager.getInstance().recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
            AdManager.rewordVideo.show()
        }
    }

    /**
     * 取消订阅
     */
    private fun unsubscribeRewardEvents() {
        // Each subscription is unsubscribed if still active and its field is cleared, so a second
        // call does nothing.
        rewardSubscription?.let { ws ->
            if (!ws.isUnsubscribed) {
                ws.unsubscribe()
            }
            rewardSubscription = null
        }
        rewardLoadedSubscription?.let { ws ->
            if (!ws.isUnsubscribed) {
                ws.unsubscribe()
            }
            rewardLoadedSubscription = null
        }
    }


    /**
     * 更新去广告布局
     */
    private fun updateFreeTimeViews() {
        val freeTimeLimit = RemoveAdsHelper.getRewardTimesLimit()
        val freeTime = RemoveAdsHelper.getRewardFreeTime()
        // The label shows the free time followed by "(used/limit)". For example, 1 used out of 3
        // gives "… (1/3)".
        val freeTimesCount = RemoveAdsHelper.getRewardTimesUsed()
        // 更新次数
        freeTimeText?.text = resources.getString(R.string.removeads_reward_ads_free_time, freeTime) + " (" + freeTimesCount + "/" + freeTimeLimit + ")"
        // 满足去广告条件，不显示看广告
        if (isRemoveAdsSatisfied()) {
            // 去广告时长及提示隐藏
            freeTimeText?.visibility = View.GONE
            rewardTipLayout?.visibility = View.GONE
            // 占位布局隐藏
            unlockContainer?.visibility = View.INVISIBLE
            // 显示去广告图标
            loadingView?.visibility = View.VISIBLE
        } else {
            // The button is only enabled when no reward is active, a video is loaded and
            // remove-ads is not owned. Any one failing shows the disabled background and label.
            if (!RemoveAdsHelper.isRewarded() && rewardLoaded && !GooglePlayPurchasesPao.isAllow()) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
                watchAdView?.visibility = View.VISIBLE
                lockedAdView?.visibility = View.GONE
            } else {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdView?.visibility = View.GONE
                lockedAdView?.visibility = View.VISIBLE
            }
            // The remaining-time tip takes space but stays invisible until a reward is active, so
            // the layout does not shift when the countdown starts.
            if (!RemoveAdsHelper.isRewarded()) {
                rewardTipLayout?.visibility = View.INVISIBLE
            } else {
                rewardTipLayout?.visibility = View.VISIBLE
            }
            // Recorded on each refresh that shows the watch-ad path, so it fires again after every
            // reward or load event.
            AnalysisManager.recordEvent(
                "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224",
                "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                source
            )
            loadingView?.visibility = View.GONE
        }
    }

    /**
     * Cleanup runs before super.finish, so no bus event or countdown tick reaches this activity
     * after it finishes.
     */
    override fun finish() {
        unsubscribeRewardEvents()
        AnimationManager.releaseBreathingAnimation(breathingView)
        RemoveAdsHelper.releaseReward()
        super.finish()
    }

    // 伴随对象
    companion object {
        private val sourceKey = "source"

        fun getSourceKey(): String {
            return sourceKey
        }

        /**
         * The route's location becomes the source string that every analytics event on this screen
         * reports.
         */
        fun start(activity: Activity, sourceRouteBean: SubscribeSourceRouteBean) {
            val intent = Intent(activity, PurchaseActivity::class.java)
            intent.putExtra(getSourceKey(), sourceRouteBean.location)
            activity.startActivity(intent)
        }

        /**
         * These handlers live in the companion and take the activity as a parameter. They match
         * the clicked view by reference against the binding's views.
         */
        private fun onPurchaseButtonClick(
            binding: LayoutRemoveAdsPurchaseBinding,
            activity: PurchaseActivity,
            v: View
        ) {
            // Fast repeat taps on the same view are dropped before any branch runs.
            if (ClickUtils.isFastDoubleClick(v)) return
            if (v === binding.closeView) {
                activity.finish()
            } else if (v === binding.removeAdsBinding.layoutBtnRemoveAds) {
                AnalysisManager.recordEvent(
                    "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                    "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                    activity.source
                )
                // An owned remove-ads purchase only shows a toast. Otherwise a verification step
                // runs first, and PurchaseVerifyListener continues the purchase for this activity.
                if (GooglePlayPurchasesPao.isAllow()) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
                } else {
                    // 购买确认
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        PurchaseVerifyListener(activity)
                    )
                }
            } else if (v === binding.removeAdsBinding.vWatchAd) {
                activity.onWatchAdClicked()
            }
        }

        /**
         * 全解锁页面的点击事件
         */
        private fun onPurchaseAllClick(
            binding: LayoutRemoveAdsPurchaseAllBinding,
            activity: PurchaseActivity,
            payListener: PurchaseAllPayListener,
            v: View
        ) {
            // Same double-tap guard as the plain page, applied before the view identity checks.
            if (ClickUtils.isFastDoubleClick(v)) return
            if (v === binding.closeView) {
                activity.finish()
            } else if (v === binding.removeAdsBinding.layoutBtnRemoveAds) {
                AnalysisManager.recordEvent(
                    "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                    "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                    activity.source
                )
                // Remove-ads verification here goes through RemoveAdsVerifyListener, which wraps
                // the shared pay listener instead of the activity.
                if (GooglePlayPurchasesPao.isAllow()) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
                } else {
                    // 购买确认
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        RemoveAdsVerifyListener(payListener)
                    )
                }
            } else if (v === binding.btnPurchaseAllLayout) {
                AnalysisManager.recordEvent(
                    "MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577",
                    "谷歌_" + BBHelper.getAppContext().getString(R.string.app_name),
                    activity.source
                )
                // Unlock-all is checked against its own ownership flag. Its verification listener
                // gets both the activity and the shared pay listener.
                if (GooglePlayPurchasesPao.isUnlockAll()) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
                } else {
                    // 购买确认
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        UnlockAllVerifyListener(activity, payListener)
                    )
                }
            } else if (v === binding.removeAdsBinding.vWatchAd) {
                activity.onWatchAdClicked()
            }
        }

        /**
         * 布局完成后微调布局，提示文字可能会越界，此时需要对布局做调整
         */
        private fun adjustViewWhenLaid(view: View?) {
            // view.post delays the measurement until after layout, when measuredWidth is set. A
            // null view is skipped.
            view?.post {
                adjustMarginForTip(view)
            }
        }

        /**
         * 调整提示文字的边距
         */
        private fun adjustMarginForTip(view: View) {
            // 布局过长，需要调整
            val unitSize = AutoLayout.getUnitSize()
            // 默认提示宽度 126
            val xdpPadding = (126 * unitSize).toInt().toFloat()
            // Compares the label's measured width with a default width of 126 units, rounded down
            // to whole pixels.
            val viewWidth = view.measuredWidth.toFloat()
            // Only labels wider than the default are moved; narrower ones keep their margins from
            // the XML.
            if (viewWidth > xdpPadding) {
                val textViewParams = view.layoutParams as FrameLayout.LayoutParams
                // The margins assume a FrameLayout parent. With a unit size of 1.0 and a width of
                // 150, the top margin is −47 and the right margin is (126 − 150) / 2 − 11 = −23.
                // This shifts the label right by half of its overflow plus 11 units.
                textViewParams.setMargins(
                    0,
                    LayoutUtil.float2Int(-47f * unitSize),
                    LayoutUtil.float2Int((xdpPadding - viewWidth) / 2 - unitSize * 11f),
                    0
                )
                view.layoutParams = textViewParams
            }
        }

        /**
         * 绑定去广告布局数据
         */
        private fun bindRemoveAds(activity: PurchaseActivity, binding: LayoutRemoveAdsBinding) {
            // Delegates to the activity so the purchased state is applied to the binding just
            // filled with a price.
            activity.updateRemoveAdsView(binding)
        }

        /**
         * 绑定全功能解锁布局
         */
        private fun bindPurchaseAll(activity: PurchaseActivity, binding: LayoutRemoveAdsPurchaseAllBinding) {
            activity.updatePurchaseAllView(binding)
        }

        /**
         * 刷新看广告相关布局
         */
        private fun refreshViews(activity: PurchaseActivity) {
            // Shared entry point for bus events and the countdown end. It re-reads helper and
            // purchase state instead of using the event data.
            activity.updateFreeTimeViews()
        }
    }

}
