/*
 * Lists one source's videos from video/source, cached under a source_ prefixed key.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 来源视频列表
 */
class SourceVideoRepository(private val sourceId: String?) : VideoOlRepository() {

    override fun getCacheKey() = "source_$sourceId"

    override fun listPath() = "video/source"

    override fun listQuery() = mapOf("sourceId" to sourceId)
}
