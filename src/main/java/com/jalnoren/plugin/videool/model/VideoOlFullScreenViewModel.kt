/*
 * Turns bound playback data into the URL that the full-screen player should play, and publishes it
 * through LiveData. bindVideoData must be called first. For URL data it sorts the path into a
 * remote or a local URL; for album data it creates an AlbumVideoRepository keyed by the cache key.
 * loadVideo then plays a local URL directly. When online, it shows buffering and either plays the
 * remote URL, after verification if VerifyManager asks for it, or fetches the album list and loads
 * its first item. Each failing stage posts an ErrorState to stateLiveData.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.VerifyManager
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository
import com.jalnoren.plugin.videool.repository.VideoOlRepository
import com.jalnoren.plugin.videool.util.NetworkErrorHelper
import com.jalnoren.utils.NetUtil
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * 全屏播放页面ViewModel - 支持URL和列表两种模式
 */
class VideoOlFullScreenViewModel : ViewModel() {

    /**
     * Receives the final playable address; observers start playback when it changes.
     */
    val urlLiveData = MutableLiveData<String>()

    /** 播放状态 */
    val stateLiveData = MutableLiveData<PlayerState>()

    /**
     * Holds the album item being loaded. It is set before verification, so it is filled even when
     * verification fails.
     */
    var itemLiveData = MutableLiveData<VideoOlItemBean>()
    /**
     * Holds the last resolved item info; its previous value is passed back into fetchVideoInfo
     * when the next item is loaded.
     */
    var infoLiveData = MutableLiveData<VideoOlInfoBean>()

    /**
     * Must be set by bindVideoData before any read, otherwise accessing it throws.
     */
    lateinit var videoData: VideoData
    /**
     * Stays null in URL mode, in which case the album coroutines return without doing anything.
     */
    var repository: VideoOlRepository? = null

    // URL模式数据
    var remoteUrl: String = ""
    /**
     * Checked before remoteUrl in loadVideo, so a local path wins and plays without network or
     * verification.
     */
    var localUrl: String = ""


    /**
     * 绑定播放数据
     */
    fun bindVideoData(videoData: VideoData) {
        this.videoData = videoData
        when (videoData.type) {
            SourceType.TYPE_URL -> {
                // URL模式
                val path = videoData.url
                // A null or empty path leaves both URLs empty, so loadVideo falls into album mode;
                // there the null repository stops it right after buffering is posted.
                if (path != null && !TextUtils.isEmpty(path)) {
                    if (path.startsWith("http") || path.startsWith("https")) {
                        remoteUrl = path
                    } else if (path.startsWith("assets/")) {
                        localUrl = "file:///android_asset/" + path.replaceFirst("assets/".toRegex(), "")
                    } else {
                        localUrl = path
                    }
                }
            }

            SourceType.TYPE_LOCAL -> {
                // 本地合集
                repository = AlbumVideoRepository(null, videoData.cacheKey)
            }

            else -> {}
        }
    }

    /**
     * 加载播放源（合集模式直接加载第一集）
     */
    fun loadVideo() {
        if (!TextUtils.isEmpty(localUrl)) {
            // 本地视频
            urlLiveData.value = localUrl
        } else if (!NetUtil.isNetActive()) {
            // With no local URL and no network nothing can play, so the error state is posted at
            // once.
            stateLiveData.postValue(PlayerState.ErrorState(""))
        } else {
            // 构造loading
            stateLiveData.postValue(PlayerState.BufferingState())
            if (!TextUtils.isEmpty(remoteUrl)) {
                // 在线视频
                if (VerifyManager.needVerify()) {
                    VerifyManager.verify(9003, object : VerifyListener {
                        override fun verifyFailure(isPassLock: Boolean) {
                            stateLiveData.postValue(PlayerState.ErrorState(""))
                        }

                        override fun verifySuccessful() {
                            urlLiveData.value = remoteUrl
                        }
                    })
                } else {
                    urlLiveData.value = remoteUrl
                }
            } else {
                // 合集模式
                viewModelScope.launch {
                    val repo = repository ?: return@launch
                    val list = repo.fetchList()
                    // The callback's list shadows the fetched one. Its first entry is played; an
                    // empty result shows an offline or a general error toast, chosen by current
                    // connectivity, and then posts ErrorState.
                    repo.processList(list) { list, _, _ ->
                        if (list.isNotEmpty()) {
                            //有数据，播放第一条
                            loadItem(list[0])
                        } else {
                            // 网络问题再走详细指引
                            if (!NetUtil.isNetActive()) {
                                NetworkErrorHelper.getInstance().showOfflineToast(App.get())
                            } else {
                                NetworkErrorHelper.getInstance().showErrorToast(App.get())
                            }
                            stateLiveData.postValue(PlayerState.ErrorState(""))
                        }
                    }
                    // The raw fetched list is cached under the repository's key only when it is
                    // non-empty, and only after processList has run.
                    if (null != list && !list.isEmpty()) {
                        VideoCacheManager.getInstance().saveList(repo.getCacheKey(), list)
                    }
                }
            }
        }
    }

    /**
     * 加载选集
     */
    private fun loadItem(item: VideoOlItemBean) {
        itemLiveData.value = item
        if (VerifyManager.needVerify()) {
            VerifyManager.verify(9003, object : VerifyListener {
                override fun verifyFailure(isPassLock: Boolean) {
                    stateLiveData.postValue(PlayerState.ErrorState(""))
                }

                override fun verifySuccessful() {
                    // After verification succeeds the method re-enters itself, so needVerify is
                    // checked again before info is fetched.
                    loadItem(item)
                }
            })
        } else {
            viewModelScope.launch {
                val repo = repository ?: return@launch
                val oldInfo = infoLiveData.value
                val info = repo.fetchVideoInfo(item, oldInfo)
                // A null info ends in ErrorState. Otherwise the info is stored before its url is
                // published, so urlLiveData observers can read the matching info.
                if (info != null) {
                    infoLiveData.value = info
                    urlLiveData.value = info.url
                } else {
                    stateLiveData.value = PlayerState.ErrorState("")
                }
            }
        }
    }

    /**
     * 视频数据模型
     */
    class VideoData : Serializable {

        /** @see SourceType */
        var type: Int = 0

        /**
         * In URL mode bindVideoData sorts this path into remoteUrl or localUrl.
         */
        var url: String? = null

        var url2: String? = null

        var title: String? = null

        var extra: String? = null

        var isLive: Boolean = false

        /**
         * 左侧(关闭)按钮图片: a file path or "assets/...". Like [source], no starter has one: the
         * playBoxMovie route sends only filePath, so the close and replay buttons stay hidden.
         */
        var id: String? = null

        /** 右侧(重播)按钮图片: a file path or "assets/..." */
        var source: String? = null

        /**
         * 使用缓存存列表，展开合集用
         */
        var cacheKey: String? = null
    }

    /**
     * Values for VideoData.type. Only these two change behaviour in bindVideoData; any other value
     * leaves the view model with no URL and no repository.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SourceType {
        companion object {
            const val TYPE_URL: Int = 0
            const val TYPE_LOCAL: Int = 1
        }
    }
}
