package com.jalnoren.plugin.videool

/**
 * 视频功能调试开关
 */
object VideoFeatureConfig {
    /** Debug switch: play addresses of an id list expire after 5 s instead of 30 min. */
    @JvmField
    var shortCache = false

    fun isShortCacheEnabled(): Boolean = shortCache
}
