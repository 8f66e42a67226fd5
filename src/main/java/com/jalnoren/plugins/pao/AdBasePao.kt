package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IAdBase

/**
 * 描述：广告基础组件入口
 */
class AdBasePao : BasePao() {

    companion object {
        /** Starts the ad SDK (after consent, where it is needed). */
        fun initAdSDK() {
            (getPlugin(AppModuleName.AdBase) as? IAdBase)?.initAdSDK()
        }

        fun weMediaNext(appKey: String?, appName: String?, localPat: String?, isCancel: Boolean) {
            (getPlugin(AppModuleName.AdBase) as? IAdBase)?.weMediaNext(appKey, appName, localPat, isCancel)
        }
    }
}
