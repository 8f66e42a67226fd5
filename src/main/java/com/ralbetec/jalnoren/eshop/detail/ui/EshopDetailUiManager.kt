/*
 * Drives the goods detail view: loadNetData fetches shop data through EshopRemoteManager and
 * resolves one product, and render fills texts and shows the buttons that suit its unlock state.
 * Clicks go to the host ShopCallback (pay after verification, reward video, price) or to game
 * unlocks, and most are followed by close. Two RxBus subscriptions feed state back: refresh
 * actions re-render and detect a fresh purchase, and reward results count only after watchReward
 * started a video. The owner must forward onResume, onPause and onDestroy, and onDestroy drops the
 * subscriptions.
 */
package com.ralbetec.jalnoren.eshop.detail.ui

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.bean.RewardRxBean
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import rx.Subscription

/**
 * 商品详情页: 展示商品与解锁状态，购买、看视频、免费试玩或进入已解锁的商品。
 * isSinglePage 为 true 时是独立的详情页(关闭即结束页面)，否则是商城首页上的详情层。
 */
class EshopDetailUiManager(
    private val binding: EshopActivityDetailBinding,
    private val activity: Activity,
    private val isSinglePage: Boolean
) {
    /** 详情层关闭时回调(首页使用) */
    var onClose: (() -> Unit)? = null

    /**
     * Set only after a successful lookup; while it is null, pay, enter and onReward do nothing and
     * onRefresh only handles a reload.
     */
    private var product: ProductDetailBean? = null
    /**
     * Module used for free-trial lookups; falls back to the product's first module when the caller
     * passes none.
     */
    private var moduleId: String? = null
    private var showReward = false
    private var rewardTips: String? = null
    /**
     * reward and unlockSuccess are read by the owner through isReward and isUnlockSuccess;
     * EshopActivity reports unlockSuccess when the shop closes.
     */
    private var reward = false
    /**
     * True only between a successful reward-video start and its first result, so results for
     * videos opened elsewhere are ignored.
     */
    private var rewardAsked = false
    private var unlockSuccess = false
    /**
     * Reset on each onResume; onPause measures the reported stay time from it.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Repeats the last loadNetData call with its original arguments; used by the retry button and
     * by network-change refresh.
     */
    private var reload: (() -> Unit)? = null
    /** The unlock type shown on the page, -1 while locked */
    private var shownType = -1
    private val subscriptions = ArrayList<Subscription>()

    /**
     * Listeners and subscriptions are set up once per instance, so one manager serves every
     * product opened in the home layer.
     */
    init {
        binding.detailClose.setOnClickListener { close() }
        binding.btnPay.setOnClickListener { pay() }
        binding.btnReward.setOnClickListener { watchReward() }
        binding.btnFreeTry.setOnClickListener { freeTry() }
        binding.btnEnter.setOnClickListener { enter() }
        // Uses the same action name as EshopActivity, so one refresh event reaches both the home
        // list and this view.
        subscriptions.add(RxBus.get().register(REFRESH_ACTION, Action::class.java).subscribe({ onRefresh(it) }, {}))
        subscriptions.add(RxBus.get().register(RewardRxBean.TAG, RewardRxBean::class.java).subscribe({ onReward(it.isReward) }, {}))
    }

    fun isReward() = reward

    fun isUnlockSuccess() = unlockSuccess

    /**
     * Loads with forceRefresh false, so cached data may be used; a non-empty goodId takes priority
     * over moduleId in findProduct.
     */
    fun loadNetData(goodId: String?, moduleId: String?, needClear: Boolean, showReward: Boolean, rewardTips: String?) {
        this.moduleId = moduleId
        this.showReward = showReward
        this.rewardTips = rewardTips
        reload = { loadNetData(goodId, moduleId, needClear, showReward, rewardTips) }
        binding.layoutError.setOnRetry { reload?.invoke() }
        binding.layoutError.hideLayout()
        binding.layoutLoading.showLoading()
        EshopRemoteManager.loadData(false) {
            // The result arrives asynchronously, so UI work is skipped if the activity is already
            // finishing.
            if (activity.isFinishing) return@loadData
            binding.layoutLoading.hideLoading()
            val found = EshopRemoteManager.findProduct(goodId, moduleId)
            // A failed load and a product missing from the data both show the no-network view,
            // which retry can recover.
            if (found == null) {
                binding.layoutError.showNoNet()
                return@loadData
            }
            product = found
            // Example: a product with modules [m1, m2] opened without a module ID uses m1 for its
            // free-trial config.
            if (this.moduleId.isNullOrEmpty()) this.moduleId = found.moduleIDList?.firstOrNull()
            SharjahEventManager.get().recordDetailEnter(null)
            // The last event field is true while the product is locked.
            SharjahEventManager.get().recordDetailShow(PAGE_NAME,
                SharjahEvent.detailShow(found.goodsId, found.goodsName, showReward.toString(), (unlockType(found) < 0).toString()))
            render(found)
        }
    }

    /**
     * When unlockType returns -1, pay shows, reward shows if showReward, free try shows if a
     * config exists, and enter hides; when unlocked, only enter of these shows.
     */
    private fun render(product: ProductDetailBean) {
        binding.goodsName.text = product.goodsName
        binding.goodsDesc.text = product.description
        val type = unlockType(product)
        // Remembers the drawn state so onRefresh can detect a change from locked to purchased.
        shownType = type
        val locked = type < 0
        binding.goodsState.text = stateText(activity, type)
        val vipTips = EshopConfigManager.get().detailVipConfig?.tips
        binding.vipTips.text = vipTips
        // Tips need all three: locked, free for members, and non-empty text.
        binding.vipTips.visibility = if (locked && product.isVipFree && !vipTips.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.btnEnter.visibility = if (locked) View.GONE else View.VISIBLE
        binding.btnPay.visibility = if (locked) View.VISIBLE else View.GONE
        // Without a callback or a price the text is empty; trim then drops any whitespace left
        // around it.
        val price = callback()?.getPrice(product.packageId).orEmpty()
        binding.btnPay.text = activity.getString(R.string.eshop_buy, price).trim()
        binding.btnReward.visibility = if (locked && showReward) View.VISIBLE else View.GONE
        // A caller-supplied tip overrides the default reward label.
        binding.btnReward.text = if (rewardTips.isNullOrEmpty()) activity.getString(R.string.eshop_reward) else rewardTips
        val freeConfig = FreeTryManager.get().getFreeConfig(moduleId)
        binding.btnFreeTry.visibility = if (locked && freeConfig != null) View.VISIBLE else View.GONE
        // Text is set only when a config exists, since the button is hidden otherwise.
        if (freeConfig != null) {
            binding.btnFreeTry.text =
                activity.getString(R.string.eshop_free_try, freeConfig.freeNum, FreeTryManager.get().propsTotalNum)
        }
    }

    private fun pay() {
        val product = product ?: return
        val callback = callback() ?: return
        SharjahEventManager.get().recordDetailClick(arrayOf(PAGE_NAME), mapOf("productId" to product.goodsId, "selectAction" to "购买"))
        // 家长验证通过后才发起支付
        callback.onVerify({
            // Events are built inside the success block, so pay analytics are recorded only after
            // verification passes.
            val payEvent = SharjahEvent.pay(product.goodsId, product.goodsName, product.style.orEmpty(), PAGE_NAME)
            val actionEvent = SharjahEvent.detailClickFeedback(product.goodsId, product.goodsName, "")
            callback.onPay(activity, EshopPayDataBean(product.goodsId, product.packageId),
                EshopAnalyse(false, payEvent, actionEvent, product.goodsId))
        }, {})
    }

    private fun watchReward() {
        val callback = callback() ?: return
        // rewardAsked turns true only if a video is loaded; if loading or showing fails it is
        // reset, a preload is requested and a toast tells the user.
        rewardAsked = callback.isRewardLoad()
        if (!rewardAsked || !callback.showRewordVideo(true, true)) {
            rewardAsked = false
            callback.preloadRewardVideo()
            ToastUtil.showToastShort(R.string.eshop_no_reward)
        }
    }

    /**
     * 只接受本页发起的激励视频的结果
     */
    private fun onReward(isAward: Boolean) {
        if (!rewardAsked) return
        // Cleared before the outcome is checked, so a second result for the same video is ignored.
        rewardAsked = false
        if (!isAward || product == null) return
        // A reward counts as an unlock: the host hears PAY_STATE_AD and the view closes.
        reward = true
        unlockSuccess = true
        callback()?.onPayCallback(ShopCallback.PAY_STATE_AD, true, "")
        close()
    }

    private fun freeTry() {
        // No lock check here because the button is visible only while locked; uses the first
        // matching config for the current module.
        val config = FreeTryManager.get().getFreeConfig(moduleId) ?: return
        callback()?.gameCallback(EshopUnlockBean.create(config, moduleId))
        close()
    }

    private fun enter() {
        val product = product ?: return
        // Unlock state is checked again because it may have changed since render.
        val type = unlockType(product)
        if (type < 0) return
        unlockSuccess = true
        callback()?.gameCallback(EshopUnlockBean.createByGoodsId(type, product.goodsId))
        close()
    }

    /**
     * 支付结束或网络变化后刷新商品状态；刚买到的商品通知宿主与游戏
     */
    private fun onRefresh(action: Action) {
        val product = product
        if (product == null) {
            // Before any product has loaded, only a network-change event retries, and only while
            // the error view is up.
            if (action.key == KEY_NET_CHANGE && binding.layoutError.visibility == View.VISIBLE) reload?.invoke()
            return
        }
        // Events tagged for other goods are ignored.
        if (action.tag != TAG_ALL && action.tag != product.goodsId) return
        // Must be read before render overwrites shownType.
        val wasLocked = shownType < 0
        render(product)
        // Example: shownType is -1, payment completes so isPurchased turns true, render sets
        // ALREADY_BUY, and pay success is recorded and both host and game are told; a change to
        // VIP or LIMIT_FREE sends no notice.
        if (wasLocked && shownType == EshopUnlockBean.UnlockType.ALREADY_BUY) {
            unlockSuccess = true
            SharjahEventManager.get().recordPaySuccess(PAGE_NAME,
                SharjahEvent.pay(product.goodsId, product.goodsName, product.style.orEmpty(), PAGE_NAME))
            callback()?.onPayCallback(ShopCallback.PAY_STATE_PURCHASED, true, "")
            callback()?.gameCallback(EshopUnlockBean.createByGoodsId(EshopUnlockBean.UnlockType.ALREADY_BUY, product.goodsId))
        }
    }

    private fun close() {
        if (isSinglePage) activity.finish() else onClose?.invoke()
    }

    /**
     * Fetched on each use, so a null callback makes the matching action do nothing.
     */
    private fun callback(): ShopCallback? = ShopManager.getCallback()

    fun onResume() {
        startTime = System.currentTimeMillis()
    }

    /**
     * @param isStop 页面不可见时上报停留时长
     */
    fun onPause(isStop: Boolean) {
        // Only a real stop reports stay time, measured from the last onResume.
        if (!isStop) return
        SharjahEventManager.get().recordStayTime(startTime, PAGE_NAME, product?.goodsId, product?.goodsName)
    }

    fun onDestroy() {
        // Without this the RxBus subscriptions keep delivering events to a dead view.
        subscriptions.forEach { it.unsubscribe() }
        subscriptions.clear()
    }

    fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        // Shifts the close button right by the left inset so it clears a cutout on that side.
        binding.detailClose.translationX = left.toFloat()
    }

    companion object {
        /**
         * 商品的解锁方式，未解锁时为 -1。会员只解锁会员免费的商品
         */
        fun unlockType(product: ProductDetailBean): Int {
            // The account source is requested from the factory on each call.
            val account = AccountDataFactory.get().create()
            // Order sets precedence: purchase beats membership, which beats limited-free; e.g. a
            // product that is both vipFree and limitFree yields LIMIT_FREE for a non-member.
            return when {
                account.isPurchased(product.packageId) -> EshopUnlockBean.UnlockType.ALREADY_BUY
                product.isVipFree && account.isVip() -> EshopUnlockBean.UnlockType.VIP
                product.isLimitFree -> EshopUnlockBean.UnlockType.LIMIT_FREE
                else -> -1
            }
        }

        /**
         * Any value other than the three unlock types, including -1, maps to the locked text.
         */
        fun stateText(context: Context, unlockType: Int): String = context.getString(
            when (unlockType) {
                EshopUnlockBean.UnlockType.ALREADY_BUY -> R.string.eshop_state_purchased
                EshopUnlockBean.UnlockType.VIP -> R.string.eshop_state_vip
                EshopUnlockBean.UnlockType.LIMIT_FREE -> R.string.eshop_state_limit_free
                else -> R.string.eshop_state_locked
            }
        )

        private const val PAGE_NAME = "商城详情页"
        /**
         * Must match the literal EshopActivity registers so both receive the same refresh events.
         */
        private const val REFRESH_ACTION = "HOME_REFRESH_ACTION"
        /**
         * Same key EshopActivity checks to retry a failed load.
         */
        private const val KEY_NET_CHANGE = "KEY_REFRESH_ITEM_WHEN_NET_CHANGE"
        /**
         * Tag meaning the refresh applies to every item rather than one goods ID.
         */
        private const val TAG_ALL = "TAG_REFRESH_ALL_ITEM"
    }
}
