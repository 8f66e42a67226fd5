/*
 * Holds a list of media items and hands it to GoogleAdPao.showNineLogoRecommend through
 * ThreadManager.run on the first explore call only; the flag turns later calls into no-ops.
 */
package com.jalnoren.plugin.ninelogo.bean

import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugins.pao.GoogleAdPao
import com.ralbetec.jalnoren.base.proxy.ThreadManager

class WallPageBean(val list: List<WeMediaData>) {

    private var isExplore = false

    /**
     * 开始探索页面
     */
    fun explore() {
        if (isExplore) {
            return
        }

        isExplore = true

        ThreadManager.run {
            GoogleAdPao.showNineLogoRecommend(list)
        }
    }
}
