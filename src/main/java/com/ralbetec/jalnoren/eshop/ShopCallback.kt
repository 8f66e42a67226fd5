/*
 * Defines the contract a host app implements so the shop module can call back into it. It covers
 * protocol pages, feedback, reward video ads, product lookup, verification, payment, user sync,
 * unread counts, and local JSON caching. ShopManager stores one implementation and returns it
 * through getCallback. A few members have default bodies; every other member must be implemented.
 * The companion object holds the shared integer codes for protocol position, protocol source,
 * refresh type and pay state.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean

import io.reactivex.functions.Consumer

import kotlin.Unit

import org.json.JSONException

interface ShopCallback {
    /**
     * 打开协议页面，
     * @param position 协议的位置（头部还是底部），使用时自由判断是否处理
     * @param from 协议的展示来源（首页还是详情页），使用时自由判断是否处理
     */
    fun openProtocol(url: String, position: Int, from: Int)

    /**
     * 打开意见反馈
     */
    fun onUserFeedback(activity: Activity)

    /**
     * 激励视频结果回调
     */
    @Throws(JSONException::class)
    fun onRewardResult(isAward:Boolean)

    /**
     * 打开服务条款
     */
    fun onTermsOfService(activity: Activity)

    /**
     * 打开隐私政策
     */
    fun onPrivacyPolicy(activity: Activity)

    /**
     * 打开恢复购买
     */
    fun onRestorePurchases(activity: Activity)

    /**
     * 打开交易记录
     */
    fun onTransactionRecord(activity: Activity)

    /**
     * 预加载激励视频
     */
    fun preloadRewardVideo()

    /**
     * 展示激励视频
     *
     * @param isOpenNetworkValidation 判断网络是否可用
     * @param isOpenTrafficValidation 判断流量是否可用
     */
    fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean

    /**
     * 判断是否有激励视频
     */
    fun isRewardLoad(): Boolean

    /**
     * 获取商品信息
     * @param ids 多个商品 id
     * @param customer 返回结果
     */
    fun getComProductInfo(ids:List<String>,customer: Consumer<Map<String, String>>)

    /**
     * Verification reports its outcome through exactly one of the two lambdas rather than through
     * a return value.
     */
    fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit)

    /**
     * The analyse bean is passed alongside the pay data so the host can report the purchase.
     */
    fun onPay(activity: Activity, payInfo: EshopPayDataBean, analyse: EshopAnalyse)

    /**
     * 同步用户信息
     */
    fun synUserInfo(type: Int, message: String)


    /**
     * 是否需要限制资源内存占用
     */
    fun needLimitMemoryUsage(): Boolean

    /**
     * 注册未读数量改变回调
     */
    fun registerUnreadNumber(onChange: (Int) -> Unit)

    /**
     * 解绑未读数量
     */
    fun unregisterUnreadNumber()

    /**
     * 支付成功后的自定义处理
     */
    fun gameCallback(bean: EshopUnlockBean)

    /**
     * 每次启动是否需要重新请求支付信息
     */
    fun reloadPayInfo(): Boolean {
        // By default, pay info is not requested again on each launch.
        return false
    }

    /**
     * 是否有缓存
     */
    fun hasCache(): Boolean

    /**
     * The default returns an empty string, so a host that does not override this provides no
     * cached shop page.
     */
    fun getShopPageJsonFromLocal(): String {
        return ""
    }

    /**
     * The default discards the JSON, so without an override nothing is persisted.
     */
    fun setShopPageJsonToLocal(json: String):Unit{

    }

    /**
     * Same default as the shop page getter: an empty string unless overridden.
     */
    fun getShopDetailJsonFromLocal(): String {
        return ""
    }

    /**
     * Despite the name, this receives the detail JSON to store. By default it does nothing.
     */
    fun setShopDetailJsonFromLocal(json: String): Unit {

    }

    /**
     * Lets the host decide whether the restore entry is shown.
     */
    fun isShowRestore(): Boolean

    fun isShowContactUs(): Boolean

    fun onExposure(type: Int, protocol: String)

    /**
     * Reports where the shop was closed from, and whether an unlock succeeded before closing.
     */
    fun onCloseShop(source: String, isUnlockSuccess: Boolean)

    /**
     * unLockType is an int code; the PAY_STATE_* values below are the shown candidates.
     */
    fun onPayCallback(unLockType: Int, success: Boolean, msg: String)

    /**
     * Returns the host's price text for a package id.
     */
    fun getPrice(packageID: String): String

    /**
     * These constants are plain ints shared between the module and the host.
     */
    companion object {
        /*** 协议位置*/
        const val PROTOCOL_TYPE_BOTTOM = 0//底部
        const val PROTOCOL_TYPE_TOP_BANNER = 1//头部banner

        /*** 协议来源：首页*/
        const val FROM_HOME = 0
        /*** 协议来源：详情页*/
        const val FROM_DETAIL = 1

        /**
         * Refresh type codes: 0 means in progress and 1 means finished.
         */
        const val REFRESH_TYPE_IN = 0
        const val REFRESH_TYPE_FINISH = 1

        // 以下是支付状态
        const val PAY_STATE_PURCHASED = 2//已购买
        const val PAY_STATE_VIP = 3//VIP用户
        const val PAY_STATE_LIMIT_FREE = 4//限免期
        const val PAY_STATE_AD = 6//观看广告
    }
}
