/*
 * Registers a pay module named "GamePay" whose IPay implementation is the module itself. Each
 * payment call is forwarded unchanged to PayManager or SkuDetailsManager, and their results are
 * returned as they are. After SDK init it adds a ConfigManager request callback. When that
 * callback reports success, it records an analytics event carrying the name of the current
 * purchase type.
 */
package com.jalnoren.plugin.gamepay

import android.content.Context

import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.gamepay.manager.PayManager
import com.jalnoren.plugin.gamepay.manager.SkuDetailsManager
import com.jalnoren.plugins.interfaces.IPay
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager

import rx.Observer

/**
 * @Description 支付模块
 *
 */
class PluginGamePay(context: Context) : AppModule<IPay>(context), IPay {

    override fun getModuleName(): String {
        return "GamePay"
    }

    override fun desc(): String {
        return "游戏内购支持组件"
    }

    /**
     * Returning this means callers of the IPay interface reach the same object that also receives
     * the module lifecycle hooks.
     */
    override fun getModuleImpl(): IPay {
        return this
    }

    /**
     * super runs first, so base-module setup finishes before the config callback is registered.
     */
    override fun afterSDKInit() {
        super.afterSDKInit()
        // 注册请求配置完成回调
        ConfigManager.getInstance().addRequestCallback {
            // The event is recorded only when the config request reports true; a failed request
            // records nothing.
            if (it) {
                // 埋点统计当前内购类型
                AnalysisManager.recordEvent("Z07F9C15F_C1C0_150D_1852_71C662018F61", JalnorenPayManager.getPurchaseTypeName(JalnorenPayManager.getPurchaseType()))
            }
        }
    }

    override fun createPayMethodData(id: String): PayMethodData {
        return PayManager.createPayMethodData(id)
    }

    override fun queryPurchases(): MutableList<OwnPurchaseBean> {
        return PayManager.queryPurchases()
    }

    override fun queryPurchasesAsync(ownPurchaseCallback: Observer<MutableList<OwnPurchaseBean>>?) {
        PayManager.queryPurchasesAsync(ownPurchaseCallback)
    }

    /**
     * A null sku list or callback is passed straight through, so handling null is left to
     * SkuDetailsManager.
     */
    override fun getSkuDetails(skuList: MutableList<String>?, skuDetailCallback: Observer<MutableList<SkuDetailBean>>?) {
        SkuDetailsManager.querySkuDetails(skuList, skuDetailCallback)
    }

    override fun pay(data: PayMethodData, payCallback: Observer<String>?) {
        PayManager.pay(data, payCallback)
    }
}
