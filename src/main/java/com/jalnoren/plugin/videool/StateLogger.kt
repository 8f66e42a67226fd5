package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 视频播放状态日志: the message is built only in debug builds.
 */
object StateLogger {
    fun log(msg: () -> String) {
        if (BBHelper.isDebug()) {
            LogUtil.d("VideoOl", msg())
        }
    }
}
