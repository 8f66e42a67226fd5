package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IAdBase

/**
 * 描述：广告基础组件入口
 */
class AdBasePao : BasePao() {

    companion object {
        /** The ad module, or null when it is not registered. */
        fun adBase(): IAdBase? = getPlugin(AppModuleName.AdBase) as? IAdBase

        /** Starts the ad SDK (after consent, where it is needed). */
        fun initAdSDK() {
            adBase()?.initAdSDK()
        }

        fun weMediaNext(appKey: String?, appName: String?, localPat: String?, isCancel: Boolean) {
            adBase()?.weMediaNext(appKey, appName, localPat, isCancel)
        }
    }
}
