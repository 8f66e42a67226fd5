package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.ISubscribe
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import rx.Observer

/**
 * Entry to the VIP subscription, which the store module sells (module "GooglePlayPurchases").
 */
class SubscribePao : BasePao() {

    companion object {

        private val plugin: ISubscribe?
            get() = getPlugin(AppModuleName.GooglePlayPurchases) as? ISubscribe

        /**
         * Opens the subscription; the flag is handed to the module as it is. Without the module
         * nothing is bought, and the observer hears so.
         */
        @JvmStatic
        @JvmOverloads
        fun toSubscribe(activity: Activity?, source: SubscribeSourceRouteBean, flag: Boolean = false, observer: Observer<String>? = null) {
            val plugin = plugin
            if (plugin == null || activity == null) {
                observer?.onError(IllegalStateException("no subscription"))
                return
            }
            plugin.toSubscribe(activity, source, flag, observer)
        }

        @JvmStatic
        fun sendEntryExposureEvent(source: SubscribeSourceRouteBean) {
            plugin?.sendEntryExposureEvent(source)
        }
    }
}
