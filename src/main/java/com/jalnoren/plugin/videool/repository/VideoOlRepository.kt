package com.jalnoren.plugin.videool.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.app.App
import com.jalnoren.plugin.videool.StateLogger
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 视频数据仓库: one video list from the video server (base URL: meta-data VIDEO_OL_BASE_URL), and
 * the play address of each of its items. A list that can't be fetched is read from the cache.
 */
abstract class VideoOlRepository {

    /** The key of this list in [VideoCacheManager]. */
    abstract fun getCacheKey(): String

    /** The server path and query of the list. */
    protected abstract fun listPath(): String

    protected abstract fun listQuery(): Map<String, String?>

    open suspend fun fetchList(): List<VideoOlItemBean>? =
        fetchRemoteList() ?: VideoCacheManager.getInstance().getList(getCacheKey())

    protected suspend fun fetchRemoteList(): List<VideoOlItemBean>? =
        request(listPath(), listQuery(), object : TypeToken<BBResponse<List<VideoOlItemBean>>>() {}.type)

    /**
     * Drops items without an id and starts at the item last played in this list.
     */
    fun processList(
        list: List<VideoOlItemBean>?,
        callback: (List<VideoOlItemBean>, Int, String) -> Unit
    ) {
        val filtered = list.orEmpty().filter { !it.id.isNullOrEmpty() }
        val lastId = VideoCacheManager.getInstance().getLastPlayedId(getCacheKey())
        val index = filtered.indexOfFirst { it.id == lastId }.coerceAtLeast(0)
        callback(filtered, index, getCacheKey())
    }

    /**
     * The play address of the item; info already fetched for the same item is used again.
     */
    open suspend fun fetchVideoInfo(item: VideoOlItemBean, oldInfo: VideoOlInfoBean?): VideoOlInfoBean? {
        if (oldInfo != null && oldInfo.id == item.id && !oldInfo.url.isNullOrEmpty()) {
            return oldInfo
        }
        val info: VideoOlInfoBean? = request(
            "video/info", mapOf("videoId" to item.id),
            object : TypeToken<BBResponse<VideoOlInfoBean>>() {}.type
        )
        return info?.takeIf { !it.url.isNullOrEmpty() }?.also { it.id = item.id }
    }

    private suspend fun <T> request(path: String, query: Map<String, String?>, type: Type): T? =
        withContext(Dispatchers.IO) {
            try {
                val base = HttpUrl.get(App.getMetaData().getString("VIDEO_OL_BASE_URL", ""))
                val url = base.newBuilder().addPathSegments(path).apply {
                    query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v) }
                }.build()
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()?.string()
                    val result: BBResponse<T>? = Gson().fromJson(body, type)
                    if (response.isSuccessful && result != null && result.isSuccessAndNotEmpty) result.data else null
                }
            } catch (e: Exception) {
                StateLogger.log { "request $path failed: $e" }
                null
            }
        }

    companion object {
        private val client = OkHttpClient()
    }
}
