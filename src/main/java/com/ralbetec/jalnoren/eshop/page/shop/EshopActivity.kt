/*
 * Hosts the shop home: load fetches data through EshopRemoteManager, showGroups builds one view
 * per group, and clicks open an embedded EshopDetailUiManager in a layer over the list. The
 * activity implements UiCallback, so group views ask it for item state text and report clicks to
 * it. RxBus refresh actions rebuild the groups or retry a failed load, and lifecycle calls are
 * forwarded to the detail manager. ShopManager's shop-center state is set on create and cleared on
 * destroy, with shared data cleared too unless the starter asked otherwise.
 */
package com.ralbetec.jalnoren.eshop.page.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityDetailBinding
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailUiManager
import com.ralbetec.jalnoren.eshop.manager.EshopRemoteManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiCallback
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsFillScreenView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsGridView
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout
import com.ralbetec.jalnoren.utils.RxBus
import rx.Subscription

/**
 * 商城首页: 按板块展示商品，点击商品在本页打开详情层；支付结束或网络变化时刷新
 */
class EshopActivity : BaseActivity(), UiCallback {
    companion object {
        private const val KEY_NEED_CLEAR = "KEY_NEED_CLEAR"
        private const val PAGE_NAME = "商城首页"

        fun toActivity(activity: Activity, info: EshopConfigBean?) {
            val intent = Intent(activity, EshopActivity::class.java)
            // Without info the flag defaults to true, so shop data is cleared when this activity
            // is destroyed.
            intent.putExtra(KEY_NEED_CLEAR, info?.isNeedClear ?: true)
            activity.startActivity(intent)
        }
    }

    private lateinit var groups: LinearLayout
    private lateinit var errorLayout: ErrorLayout
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var detailLayer: FrameLayout
    private lateinit var detailManager: EshopDetailUiManager
    /**
     * Last load result, null after a failed load; onRefresh uses it to choose between reloading
     * and redrawing.
     */
    private var data: InAppProductBean? = null
    private var refreshSubscription: Subscription? = null

    /**
     * The detail layer counts as open while it is visible.
     */
    override val isShowDetailPage: Boolean
        get() = detailLayer.visibility == View.VISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eshop_activity_home)
        groups = findViewById(R.id.home_groups)
        errorLayout = findViewById(R.id.home_error)
        loadingLayout = findViewById(R.id.home_loading)
        detailLayer = findViewById(R.id.home_detail)
        // Inflated straight into the layer; false marks the manager as embedded, so closing hides
        // the layer instead of finishing.
        detailManager = EshopDetailUiManager(EshopActivityDetailBinding.inflate(layoutInflater, detailLayer, true), this, false)
        detailManager.onClose = { detailLayer.visibility = View.GONE }
        // Retry forces a fresh request.
        errorLayout.setOnRetry { load(true) }
        // Read once here; if it is null, the footer buttons do nothing and restore and contact
        // stay hidden.
        val callback = ShopManager.getCallback()
        findViewById<View>(R.id.home_close).setOnClickListener { finish() }
        findViewById<View>(R.id.home_records).setOnClickListener { callback?.onTransactionRecord(this) }
        findViewById<View>(R.id.home_terms).setOnClickListener { callback?.onTermsOfService(this) }
        findViewById<View>(R.id.home_privacy).setOnClickListener { callback?.onPrivacyPolicy(this) }
        findViewById<View>(R.id.home_restore).apply {
            visibility = if (callback?.isShowRestore() == true) View.VISIBLE else View.GONE
            setOnClickListener { callback?.onRestorePurchases(this@EshopActivity) }
        }
        findViewById<View>(R.id.home_contact).apply {
            visibility = if (callback?.isShowContactUs() == true) View.VISIBLE else View.GONE
            setOnClickListener { callback?.onUserFeedback(this@EshopActivity) }
        }
        // Paired with setShopCenterState(false) in onDestroy.
        ShopManager.setShopCenterState(true)
        callback?.onExposure(1, "")
        // Matched by synUserInfo with 1 in finish.
        callback?.synUserInfo(0, "")
        SharjahEventManager.get().recordHomeEnter()
        // Same action name as the detail manager, so both react to one event.
        refreshSubscription = RxBus.get().register("HOME_REFRESH_ACTION", Action::class.java).subscribe({ onRefresh(it) }, {})
        load(false)
    }

    private fun load(forceRefresh: Boolean) {
        errorLayout.hideLayout()
        loadingLayout.showLoading()
        EshopRemoteManager.loadData(forceRefresh) {
            // The result is async, so nothing is drawn once the activity is finishing.
            if (isFinishing) return@loadData
            loadingLayout.hideLoading()
            // Stored even when null so onRefresh knows the last load failed.
            data = it
            if (it == null) errorLayout.showNoNet() else showGroups(it)
        }
    }

    private fun showGroups(data: InAppProductBean) {
        // Cleared first so a refresh does not stack duplicate groups.
        groups.removeAllViews()
        val metrics = resources.displayMetrics
        val config = UiConfig(metrics.widthPixels, metrics.heightPixels)
        // One pool is shared by all grid groups so their item views can be reused across grids.
        val pool = RecyclerView.RecycledViewPool()
        for (group in data.groups.orEmpty()) {
            // Any type other than banner or fill, including null, falls back to a grid.
            val view = when (group.type) {
                "banner" -> GoodsBannerView(this, config, this)
                "fill" -> GoodsFillScreenView(this, config, this)
                else -> GoodsGridView(this, config, this).also { it.setRecycledViewPool(pool) }
            }
            groups.addView(view)
            view.setData(group)
        }
        // An empty or missing group list shows the empty state.
        if (groups.childCount == 0) errorLayout.showEmpty()
    }

    /**
     * With data present, any action redraws from cached data, which re-reads prices and unlock
     * states; without data, only a network change forces a reload.
     */
    private fun onRefresh(action: Action) {
        val data = data
        if (data == null) {
            if (action.key == "KEY_REFRESH_ITEM_WHEN_NET_CHANGE") load(true)
        } else {
            showGroups(data)
        }
    }

    /**
     * Example: a locked item with a host price shows the price, a locked one without a price shows
     * the locked label, an unlocked one shows its unlock label, and unknown goods show empty text.
     */
    override fun getGoodsState(goods: GoodsData): String {
        val product = EshopRemoteManager.getProductDetailByGoodsId(goods.goodsId) ?: return ""
        val type = EshopDetailUiManager.unlockType(product)
        if (type < 0) {
            val price = ShopManager.getCallback()?.getPrice(product.packageId)
            if (!price.isNullOrEmpty()) return price
        }
        return EshopDetailUiManager.stateText(this, type)
    }

    override fun onGoodsClick(goods: GoodsData) {
        SharjahEventManager.get().recordHomeItemClick(
            SharjahEvent.click(goods.productPlace, goods.goodsId, goods.goodsName, goods.style, "")
        )
        // The layer is shown before data arrives, so the detail loading view is visible during the
        // request.
        detailLayer.visibility = View.VISIBLE
        // Opens by goods ID with no module, no reward button and empty tips, so the default reward
        // label applies.
        detailManager.loadNetData(goods.goodsId, null, false, false, "")
    }

    override fun onResume() {
        super.onResume()
        detailManager.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Stay time is reported whenever the activity stops.
        detailManager.onPause(true)
    }

    override fun onBackPressed() {
        // Back first closes an open detail layer and only then leaves the shop.
        if (isShowDetailPage) {
            detailLayer.visibility = View.GONE
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        ShopManager.getCallback()?.let {
            // The host learns whether any unlock succeeded in the detail layer.
            it.onCloseShop(PAGE_NAME, detailManager.isUnlockSuccess())
            it.synUserInfo(1, "退出商城首页")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both subscriptions are dropped so no refresh reaches a destroyed activity.
        refreshSubscription?.unsubscribe()
        detailManager.onDestroy()
        ShopManager.setShopCenterState(false)
        // Reads the flag set in toActivity; missing extras default to clearing.
        if (intent.getBooleanExtra(KEY_NEED_CLEAR, true)) ShopManager.clearData()
    }
}
