package com.jalnoren.plugins.pao

import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IRemoveAdsView
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * Entry to remove ads (module "RemoveAds"); does nothing without the module.
 */
object RemoveAdsPao : BasePao() {

    /** Show type of the remove-ads entry that opens the subscription. */
    const val SHOW_TYPE_SUBSCRIBE = 200

    /** Show type of the remove-ads entry that opens the go-subscribe dialog. */
    const val SHOW_TYPE_TO_SUBSCRIBE_DIALOG = 300

    private val plugin: IRemoveAdsView?
        get() = getPlugin(AppModuleName.RemoveAds) as? IRemoveAdsView

    /** Whether the ad-free time earned with reward videos is running. */
    fun isCanRemoveAds(): Boolean = plugin?.isCanRemoveAds() ?: false

    /** Whether the user owns remove-ads or unlock-all (the module's needShowAdView); the banner's entry starts so. */
    fun bannerNeedShow(): Boolean = plugin?.needShowAdView() ?: false

    fun entryExposure(source: SubscribeSourceRouteBean) {
        SubscribePao.sendEntryExposureEvent(source)
    }

    /** Opens what the entry's configured show type names; the remove-ads page by default. */
    fun showWithConfig(showType: Int, flag: Boolean, source: SubscribeSourceRouteBean) {
        val plugin = plugin ?: return
        when (showType) {
            SHOW_TYPE_SUBSCRIBE -> SubscribePao.toSubscribe(App.get().curAct, source, flag)
            SHOW_TYPE_TO_SUBSCRIBE_DIALOG -> plugin.showToSubscribeDialog()
            else -> plugin.show(source)
        }
    }
}
