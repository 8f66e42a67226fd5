/*
 * Shows a purchase-choice screen for one SKU and resolves it by confirming a purchase, watching a
 * rewarded ad, or closing. The static launch stores the pay method and observer in PurchaseManager
 * before the activity exists, then passes the SKU as JSON in the intent. initData decodes it, and
 * initView renders the screen and wires its clicks from it. Unlocks go through onUnlocked to
 * PurchaseManager.setUnlocked. The reward subscription is created only after an ad is shown, and
 * subscribeReward, unsubscribeReward and onDestroy share it.
 */
package com.jalnoren.plugin.purchaseview.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.purchaseview.R
import com.jalnoren.plugin.purchaseview.common.PurchaseManager
import com.jalnoren.plugin.purchaseview.common.PurchaseTracker
import com.jalnoren.plugin.purchaseview.databinding.PluginPurchaseViewMainActivityBinding
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import rx.Observer
import rx.Subscription

class PurchaseChooseActivity : BaseAppActivity() {

    /**
     * Decoded in initData and null until then; initView skips all SKU-dependent setup while it is
     * null.
     */
    private var skuDetail: SkuDetailBean? = null
    /**
     * Live subscription to reward events, set only between subscribeReward and unsubscribeReward.
     */
    private var rewardSubscription: Subscription? = null
    private lateinit var binding: PluginPurchaseViewMainActivityBinding

    companion object {
        fun launch(
            payMethodData: PayMethodData,
            skuDetailBean: SkuDetailBean,
            observer: Observer<String>
        ) {
            // PurchaseManager is set before the activity starts, so the activity reads nothing
            // about the payment from its intent.
            PurchaseManager.setPayMethodData(payMethodData)
            PurchaseManager.setObserver(observer)
            // With no current activity nothing is launched, yet the pay method and observer stay
            // set in PurchaseManager.
            App.get().getCurAct()?.let {
                val intent = Intent(it, PurchaseChooseActivity::class.java)
                // The bean travels as a JSON string under the same key that initData reads back.
                intent.putExtra("SkuDetailBean", JsonUtil.toJson(skuDetailBean))
                it.startActivity(intent)
            }
        }
    }

    /**
     * Empty override, so the base class's rotation setup is not applied to this screen.
     */
    override fun setScreenRotation() {
    }

    override fun initContentView(): View? {
        binding = PluginPurchaseViewMainActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Each failed step (missing intent, empty extra, undecodable JSON) finishes the activity
     * before the show event is tracked.
     */
    override fun initData() {
        super.initData()
        val intent: Intent? = intent
        if (intent == null) {
            finish()
            return
        }
        val detailJson: String? = intent.getStringExtra("SkuDetailBean")
        if (TextUtils.isEmpty(detailJson)) {
            finish()
            return
        }
        skuDetail = JsonUtil.fromJson(detailJson, SkuDetailBean::class.java)
        if (skuDetail == null) {
            finish()
            return
        }
        PurchaseTracker.trackShow(skuDetail!!.sku)
    }

    override fun initView() {
        super.initView()
        // A tap on the backdrop outside the frame counts as a close.
        binding.rootLayout.setOnClickListener {
            onCancelClick(it)
        }

        binding.layoutFrame.setOnClickListener {
            onGotoClick(it)
        }

        skuDetail?.let {
            binding.tvTitle.text = it.name
            // A wrapped title gets a taller layout
            binding.tvTitle.post {
                // Line count is known only after layout, hence the post.
                if (binding.tvTitle.lineCount > 1) {
                    LayoutUtil.adapterView4LL(binding.tvTitle, 0f, 132f)
                } else {
                    LayoutUtil.adapterView4LL(binding.tvTitle, 0f, 112f)
                }
            }
            applyPurchaseType(it.purchaseType)

            binding.tvPrice.text = it.price

            // The listener captures the decoded bean, so onWatchAdClick reads its purchaseType
            // directly.
            binding.layoutReward.setOnClickListener { v ->
                onWatchAdClick(it, v)
            }
            binding.layoutPurchase.setOnClickListener { v ->
                onConfirmClick(v)
            }
            binding.ivClose.setOnClickListener { v ->
                onCloseClick(v)
            }
        }
    }

    private fun onCancelClick(it: View?) {
        PurchaseTracker.trackClose(skuDetail!!.sku)
        finish()
    }

    // Consumes clicks on the frame so they do not reach the root layout
    private fun onGotoClick(it: View?) {

    }

    private fun onCloseClick(it: View?) {
        PurchaseTracker.trackClose(skuDetail!!.sku)
        finish()
    }


    private fun onConfirmClick(it: View?) {
        // Fast double taps are dropped before the network check, so a second tap shows no toast.
        if (ClickUtils.isFastDoubleClick(it)) {
            return
        }
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.setting_net)
            return
        }
        PurchaseTracker.trackConfirm(skuDetail!!.sku)
        // Confirm records the purchase and closes without going through onUnlocked, so no unlock
        // toast appears.
        PurchaseManager.markPurchased()
        finish()
    }

    private fun onWatchAdClick(it: SkuDetailBean, v: View?) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return
        }
        // For "timeLimit" the unlock happens at once, with no ad and no network check, and
        // onUnlocked gets "5".
        if (TextUtils.equals(it.purchaseType, "timeLimit")) {
            onUnlocked("5")
        } else {
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.setting_net)
                return
            }
            // With no ad loaded, the watch event is tracked with "none" in place of the purchase
            // type.
            if (AdManager.rewordVideo.isLoaded()) {
                PurchaseTracker.trackWatchAd(skuDetail!!.sku, skuDetail!!.purchaseType)
                AdManager.rewordVideo.show()
                // Called after show(); subscribeReward returns early while a live subscription
                // exists, so repeated ad taps do not stack observers.
                subscribeReward()
            } else {
                PurchaseTracker.trackWatchAd(skuDetail!!.sku, "none")
                ToastUtil.showToastShort(R.string.bb_common_ad_load_fail)
            }
        }
    }

    override fun onDestroy() {
        // Runs on every destroy, so it follows any setUnlocked(true, ...) made by onUnlocked just
        // before finish.
        PurchaseManager.setUnlocked(false, "")
        unsubscribeReward()
        super.onDestroy()
    }

    private fun unsubscribeReward() {
        if (rewardSubscription != null && !rewardSubscription!!.isUnsubscribed) {
            rewardSubscription!!.unsubscribe()
        }
        // Cleared even when already unsubscribed, so a later subscribeReward creates a fresh
        // subscription.
        rewardSubscription = null
    }

    private fun onUnlocked(all: String) {
        PurchaseManager.setUnlocked(true,all)
        ToastUtil.showToastShort(R.string.plugin_purchase_view_unlock_success)
        finish()
    }

    private fun applyPurchaseType(purchaseType: String) {
        // Any unknown purchaseType, including an empty one, falls through to the one-day text.
        var freeTime = ""
        when (purchaseType) {
            "once" -> freeTime = resources.getString(R.string.plugin_purchase_view_unlock_one_time)
            "forever" -> freeTime = resources.getString(R.string.plugin_purchase_view_unlock_forever)
            "timeLimit" -> freeTime = resources.getString(R.string.plugin_purchase_view_unlock_time_limit)
            else -> freeTime = resources.getString(R.string.plugin_purchase_view_unlock_one_day)
        }
        binding.tvFreeTime.text = freeTime
        // Only "timeLimit" gets the alternate reward colors and icons, and every other type uses
        // the default set.
        if (purchaseType == "timeLimit") {
            binding.layoutReward.setBackgroundColor(Color.parseColor("#FF36D6BA"))
            binding.layoutRewardBg.setBackgroundColor(Color.parseColor("#FF2AC5AA"))
            binding.ivVideoIcon.setImageResource(R.drawable.plugin_purchase_view_video_time_limit)
            binding.ivKeyVideo.setImageResource(R.drawable.plugin_purchase_view_key_time_limit)
        } else {
            binding.layoutReward.setBackgroundColor(Color.parseColor("#6DD4AC"))
            binding.layoutRewardBg.setBackgroundColor(Color.parseColor("#3FC792"))
            binding.ivVideoIcon.setImageResource(R.drawable.plugin_purchase_view_video)
            binding.ivKeyVideo.setImageResource(R.drawable.plugin_purchase_view_key_video)
        }
    }

    private fun subscribeReward() {
        if (rewardSubscription != null && !rewardSubscription!!.isUnsubscribed) {
            return
        }
        // A reward event with isReward true unlocks with "1" and finishes. A false one shows a
        // failure toast and keeps the screen open.
        rewardSubscription = RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java)
            .subscribe(object : Observer<RewardRxBean?> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(bean: RewardRxBean?) {
                    // Null events are ignored.
                    bean?.let {
                        if (it.isReward) {
                            onUnlocked("1")
                        } else {
                            ToastUtil.showToastShort(R.string.plugin_purchase_view_unlock_fail)
                        }
                    }
                }
            })
    }
}
