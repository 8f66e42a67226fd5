package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IParentCenterInsert

/**
 * 描述：家长中心插屏入口
 */
class ParentCenterInsertPao : BasePao() {

    companion object {
        private val plugin: IParentCenterInsert?
            get() = getPlugin(AppModuleName.ParentCenterInsert) as? IParentCenterInsert

        fun loadParentCenterInsert() {
            plugin?.loadParentCenterInsert()
        }

        fun isParentCenterInsertLoad(): Boolean = plugin?.isParentCenterInsertLoad ?: false

        fun showParentCenterInsert(): Boolean = plugin?.showParentCenterInsert() ?: false

        fun onPauseParentCenterInsert(activity: Activity) {
            plugin?.onPauseParentCenterInsert(activity)
        }
    }
}
