package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean

/**
 * 按列表id获取视频: the list carries the play addresses, which expire, so the time of the last
 * fetch is kept.
 */
class ListIdVideoRepository(private val listId: String?) : VideoOlRepository() {

    override fun getCacheKey() = "list_$listId"

    override fun listPath() = "video/list"

    override fun listQuery() = mapOf("listId" to listId)

    /** No cached list here: its play addresses would be stale. */
    override suspend fun fetchList(): List<VideoOlItemBean>? =
        fetchRemoteList()?.also { lastFetchTime = System.currentTimeMillis() }

    override suspend fun fetchVideoInfo(item: VideoOlItemBean, oldInfo: VideoOlInfoBean?): VideoOlInfoBean? {
        if (item.url.isNullOrEmpty()) {
            return null
        }
        return VideoOlInfoBean().also {
            it.id = item.id
            it.url = item.url
        }
    }

    companion object {
        /** When the last list, and so its play addresses, was fetched. */
        @JvmStatic
        var lastFetchTime = 0L
    }
}
