/*
 * Lists an album's videos from the video/album path, queried by source id and album id.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 专辑视频列表
 */
class AlbumVideoRepository(private val sourceId: String?, private val albumId: String?) : VideoOlRepository() {

    /**
     * The key is the bare album id with no prefix; a null id gives an empty key.
     */
    override fun getCacheKey() = albumId.orEmpty()

    override fun listPath() = "video/album"

    override fun listQuery() = mapOf("sourceId" to sourceId, "albumId" to albumId)
}
