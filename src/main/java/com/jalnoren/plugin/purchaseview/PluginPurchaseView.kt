/*
 * Provides the in-app purchase dialog module: it registers itself under the name "PurchaseView"
 * and hands each show request to PurchaseChooseActivity.
 */
package com.jalnoren.plugin.purchaseview

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.purchaseview.activity.PurchaseChooseActivity
import com.jalnoren.plugins.interfaces.IPurchaseView
import rx.Observer

/**
 * 描述：应用内购买弹窗实现方
 */
class PluginPurchaseView(context: Context) : AppModule<IPurchaseView>(context), IPurchaseView {

    /**
     * Passes the observer straight on, so the result is delivered by the activity.
     */
    override fun show(data: PayMethodData, detail: SkuDetailBean, observer: Observer<String>) {
        PurchaseChooseActivity.launch(data, detail, observer)
    }

    override fun getModuleName(): String {
        return desc()
    }

    override fun getModuleImpl(): IPurchaseView {
        return this
    }

    /**
     * Also returned by getModuleName.
     */
    override fun desc(): String {
        return "PurchaseView"
    }
}
