/*
 * Tracks whether the user owns the remove-ads purchase or an unlock-all purchase, and exposes
 * those entitlements to the app through IRemoveAdsView, returning itself as the module
 * implementation. After SDK initialization in the main process, loadData asynchronously queries
 * Google Play purchases and sets the two flags from the returned SKUs. Returning to the home page
 * repeats the query until either flag is set. The flags are shared between the async callback and
 * the query methods, and this class only ever sets them to true. Purchase and subscribe screens
 * are launched from the app's current activity.
 */
package com.jalnoren.plugin.removeads

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugin.removeads.manager.RemoveAdsManager
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import rx.Observer

/**
 * 去广告插件
 *
 * @desc 管理广告显隐状态和处理相关逻辑。
 */
class PluginRemoveAds(context: Context) : BaseAppModule<IRemoveAdsView?>(context), IRemoveAdsView {

    /** 是否已去广告 */
    var hasRemoveAd = false

    /** 是否已解锁所有功能 */
    var hasRemoveAll = false

    /**
     * SDK初始化完成后调用
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        // Outside the main process no query runs, so both flags stay false there.
        if (BBHelper.isMainProcess()) {
            // 加载购买数据
            loadData()
            RemoveAdsManager.initData()
        }
    }

    /**
     * 销毁资源
     */
    override fun destroy() {
        RemoveAdsHelper.release()
    }

    /**
     * 是否已去广告
     *
     * @return true表示已去广告
     */
    override fun hasRemoveAd(): Boolean {
        return hasRemoveAd
    }

    /**
     * 是否已解锁所有功能
     *
     * @return true表示已解锁所有功能
     */
    override fun hasRemoveAll(): Boolean {
        val unlockAllDialog = RemoveAdEntryConfigBean.create().getUnlockAllDialog()
        // Owning an unlock-all SKU counts only while the unlock-all dialog config exists and
        // reports isShow; a missing config yields false even when hasRemoveAll is true.
        val isShow = if (unlockAllDialog != null) unlockAllDialog.isShow() else false
        return hasRemoveAll && isShow
    }

    /**
     * 初始化
     */
    override fun init() {
        RemoveAdsHelper.initialize()
    }

    /**
     * 是否可以去广告
     *
     * @return true表示可以去广告
     */
    override fun isCanRemoveAds(): Boolean {
        return RemoveAdsHelper.canRemoveAds()
    }

    /**
     * 是否需要展示广告视图
     *
     * @return 已去广告或已解锁所有功能时返回true
     */
    override fun needShowAdView(): Boolean {
        return hasRemoveAd || hasRemoveAll
    }

    /**
     * 首页恢复时执行
     *
     * @param activity 当前Activity
     */
    override fun onHomePageResume(activity: Activity?) {
        super.onHomePageResume(activity)
        // Once either flag is true, the home page stops re-querying; for example, with only
        // remove_ads owned, a later unlock-all purchase is picked up only by another loadData
        // call.
        if (!hasRemoveAll && !hasRemoveAd) {
            loadData()
        }
    }

    /**
     * 显示购买页面
     *
     * @param source 订阅来源路由信息
     */
    override fun show(source: SubscribeSourceRouteBean) {
        val curAct = App.get().curAct
        // Without a current activity the purchase page is not shown and nothing else happens.
        if (curAct == null) {
            return
        }
        PurchaseActivity.start(curAct, source)
    }

    /**
     * 显示订阅弹窗
     */
    override fun showToSubscribeDialog() {
        ToSubscribeActivity.launch(App.get().curAct)
    }

    /**
     * 加载购买数据
     * 通过 GooglePlayPurchasesPao 查询用户已购买的商品来判断用户权益状态
     */
    private fun loadData() {
        GooglePlayPurchasesPao.queryPurchasesAsync(object : Observer<List<OwnPurchaseBean>> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

            // Each SKU can only raise a flag; unmatched SKUs, a null list and onError leave the
            // flags as they were, so no result ever clears an entitlement.
            override fun onNext(t: List<OwnPurchaseBean>?) {
                t?.forEach { skuDetailBean ->
                    when (skuDetailBean.getSku()) {
                        "remove_ads" -> {
                            hasRemoveAd = true
                        }

                        "unlock_all", "unlock_all2", "unlock_all3" -> {
                            hasRemoveAll = true
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取模块实现
     *
     * @return 移除广告视图实现
     */
    override fun getModuleImpl(): IRemoveAdsView {
        return this
    }

    /**
     * 获取模块描述
     *
     * @return 模块描述字符串
     */
    override fun desc(): String {
        return "RemoveAds"
    }

    /**
     * 获取模块名称
     *
     * @return 模块名称
     */
    override fun getModuleName(): String {
        return "RemoveAds"
    }

}
