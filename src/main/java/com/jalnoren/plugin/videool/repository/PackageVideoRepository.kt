/*
 * Lists the videos of one app package from video/package, cached under a package_ prefixed key.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 应用包名下的视频列表
 */
class PackageVideoRepository(private val packageName: String?) : VideoOlRepository() {

    override fun getCacheKey() = "package_$packageName"

    override fun listPath() = "video/package"

    override fun listQuery() = mapOf("packageName" to packageName)
}
