/*
 * Serves as the shop library's single callback: it opens agreements, offers the parent check, buys
 * goods through the store module, plays reward videos and forwards reward, unlock and close
 * results to the game as CommonCallback messages. Prices from any store query are kept in a shared
 * map that getPrice reads, and purchases come back through PurchaseManager, whose refresh reloads
 * the shop's data.
 */
package com.jalnoren.plugin.shop.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.functions.Consumer
import rx.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's side of the shop: parental check, store purchases, reward videos, agreements and the
 * results the game gets.
 */
object ShopCallbackHolder : ShopCallback {
    private const val TAG = "ShopCallbackHolder"
    /**
     * Store prices by sku, filled by getComProductInfo and read by getPrice; they are kept for the
     * life of the process and never cleared.
     */
    private val prices = HashMap<String, String>()

    override fun openProtocol(url: String, position: Int, from: Int) {
        BBHelper.getAppContext().startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onUserFeedback(activity: Activity) {
    }

    override fun onRewardResult(isAward: Boolean) {
        GameCallbackManager.gameCallback("CommonCallback", "InAppReward", if (isAward) "1" else "0")
    }

    override fun onTermsOfService(activity: Activity) {
        WebAgreementManager.toUserAgreementH(activity)
    }

    override fun onPrivacyPolicy(activity: Activity) {
        WebAgreementManager.toPrivacyAgreementH(activity)
    }

    override fun onRestorePurchases(activity: Activity) {
        // The toast shows at once, before the asynchronous refresh has returned; the refreshed
        // list later reloads the shop's data.
        ToastUtil.showToastShort(R.string.shop_restore_done)
        PurchaseManager.getInstance().refreshOwnPurchase()
    }

    /** The owned store purchases, grouped by the day they were bought. */
    override fun onTransactionRecord(activity: Activity) {
        // Purchases are sorted newest first before grouping, so groupBy keeps days and skus in
        // descending time: two purchases on one day and one on the day before give two keys, the
        // later day first, holding both skus newest first. Dates use the device's locale and time
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val records = PurchaseManager.getInstance().purchasedList.sortedByDescending { it.purchaseTime }
            .groupBy({ format.format(Date(it.purchaseTime)) }, { it.sku })
        ShopManager.openShopRecordsActivity(activity, records)
    }

    override fun preloadRewardVideo() {
        AdManager.rewordVideo.load()
    }

    override fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean {
        // Returns false without showing anything when no video is loaded; otherwise the show call
        // carries both validation flags.
        if (!AdManager.rewordVideo.isLoaded) return false
        AdManager.rewordVideo.show(isOpenNetworkValidation, isOpenTrafficValidation)
        return true
    }

    override fun isRewardLoad() = AdManager.rewordVideo.isLoaded

    override fun getComProductInfo(ids: List<String>, customer: Consumer<Map<String, String>>) {
        GooglePlayPurchasesPao.getSkuDetails(ids, object : Observer<MutableList<SkuDetailBean>> {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {}
            override fun onNext(list: MutableList<SkuDetailBean>?) {
                // Each returned price is cached before the caller gets the same pairs as a map; a
                // null list gives an empty map.
                list?.forEach { prices[it.sku] = it.price }
                customer.accept(list.orEmpty().associate { it.sku to it.price })
            }
        })
    }

    /** The parent check; the shop pays only after it is passed. */
    override fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit) {
        // A failed check and a cancelled one both map to onFail, so the shop cannot tell them
        // apart.
        VerifyPao.showVerify(1, 0, "商城", object : VerifyListener {
            override fun verifySuccessful() {
                onSuccess()
            }

            override fun verifyFailure(isPassLock: Boolean) {
                onFail()
            }

            override fun verifyCancel() {
                onFail()
            }
        })
    }

    /** Buys the goods' store product; a paid purchase is read again, and the shop then unlocks it. */
    override fun onPay(activity: Activity, payInfo: EshopPayDataBean, analyse: EshopAnalyse) {
        val plugin = GooglePlayPurchasesPao.plugin
        // Without a store module the shop gets a failed pay result at once, which shows the
        // failure toast.
        if (plugin == null) {
            onPayCallback(ShopCallback.PAY_STATE_PURCHASED, false, "no store")
            return
        }
        plugin.pay(PayMethodData(payInfo.packageId, "inapp"), object : Observer<String> {
            override fun onCompleted() {}

            override fun onNext(sku: String?) {
                // A paid purchase gives no result here; only the refreshed owned list, through
                // PurchaseManager and the shop's refresh, makes the goods show as bought.
                PurchaseManager.getInstance().refreshOwnPurchase()
            }

            override fun onError(e: Throwable?) {
                // A null error or message becomes an empty string, recorded with the page the
                // purchase came from before the failure result.
                val message = e?.message.orEmpty()
                SharjahEventManager.get().recordPayFail(analyse.fromView, analyse.getPayEventWithFailMsg(message))
                onPayCallback(ShopCallback.PAY_STATE_PURCHASED, false, message)
            }
        })
    }

    override fun synUserInfo(type: Int, message: String) {
        LogUtil.d(TAG, "synUserInfo $type $message")
    }

    override fun needLimitMemoryUsage() = false

    override fun registerUnreadNumber(onChange: (Int) -> Unit) {
    }

    override fun unregisterUnreadNumber() {
    }

    override fun gameCallback(bean: EshopUnlockBean) {
        GameCallbackManager.gameCallback("CommonCallback", "InAppUnlock", JsonUtil.toJson(bean))
    }

    override fun hasCache() = false

    override fun isShowRestore() = BBAppHelper.isInternationalApp()

    override fun isShowContactUs() = false

    override fun onExposure(type: Int, protocol: String) {
        // Type 1 and every other type are logged under two different page names.
        AiolosAnalysisManager.getInstance().viewActivating(if (type == 1) "商城首页" else "商城详情页")
    }

    override fun onCloseShop(source: String, isUnlockSuccess: Boolean) {
        // The game hears whether anything was unlocked before the shop closed, as "1" or "0".
        GameCallbackManager.gameCallback("CommonCallback", "InAppClose", if (isUnlockSuccess) "1" else "0")
    }

    override fun onPayCallback(unLockType: Int, success: Boolean, msg: String) {
        ToastUtil.showToastShort(if (success) R.string.shop_pay_success else R.string.shop_pay_fail)
    }

    /** The store price of a product, once the store has told it ("" before). */
    override fun getPrice(packageID: String): String {
        // A first call for an unknown id starts a store query and returns "" at once; once the
        // query answers, later calls return the cached price.
        if (!prices.containsKey(packageID)) getComProductInfo(listOf(packageID), Consumer { })
        return prices[packageID].orEmpty()
    }
}
