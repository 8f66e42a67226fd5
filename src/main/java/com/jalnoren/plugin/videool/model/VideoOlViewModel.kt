/*
 * Drives a video list page. selectRepository picks a repository by mode, fetchVideoList loads and
 * filters the list, and playByIndex finds a play address: first from a cached local file, then
 * over the network after connectivity and traffic-verification checks. All results go to observers
 * through LiveData: the list, play URL, player state, selected index and current item and info.
 * repository is lateinit, so selectRepository must run before any fetch or play call, and the id
 * fields must be set before it. tryAutoPlay downloads the current video into the cache, gated by
 * canAutoPlay.
 */
package com.jalnoren.plugin.videool.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.downloadmanager.helper.VideoDownloadHelper
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.VideoFeatureConfig
import com.jalnoren.plugin.videool.StateLogger
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.VerifyManager
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository
import com.jalnoren.plugin.videool.repository.ListIdVideoRepository
import com.jalnoren.plugin.videool.repository.PackageVideoRepository
import com.jalnoren.plugin.videool.repository.SourceVideoRepository
import com.jalnoren.plugin.videool.repository.VideoOlRepository
import com.jalnoren.plugin.videool.util.NetworkErrorHelper
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.io.File
import kotlinx.coroutines.launch

/**
 * @Description 视频列表 ViewModel
 */
class VideoOlViewModel : ViewModel() {

    // ====== 数据仓库 ======
    lateinit var repository: VideoOlRepository

    // ====== 页面行为参数 ======
    var albumId: String? = null
    /**
     * These ids are read only when selectRepository builds a repository, so changing them later
     * has no effect until it runs again.
     */
    var sourceId: String? = null
    var listId: String? = null
    /**
     * Holds one of the PlaySourceType constants; selectRepository overwrites it.
     */
    var playMode: Int = PlaySourceType.MODE_PACKAGE

    var hasNextPage: Boolean = false

    /**
     * Set true after each successful video-info fetch and false once tryAutoPlay starts a
     * download, so each fetched info starts at most one download through tryAutoPlay.
     */
    var canAutoPlay: Boolean = true

    // ====== 页面状态 ======
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PageStateType {
        companion object {
            const val STATE_IDLE = 0
            const val STATE_READY = 1
        }
    }

    /**
     * Has no initial value, so isPageIdle and isPageReady both return false until a posted value
     * arrives.
     */
    var pageState = MutableLiveData<Int>() //页面的状态

    fun isPageIdle(): Boolean = pageState.value == PageStateType.STATE_IDLE

    fun isPageReady(): Boolean = pageState.value == PageStateType.STATE_READY

    /**
     * The guard reads the current value, but postValue delivers later on the main thread, so the
     * check only sees earlier posts once they have been delivered.
     */
    fun markPageIdle(){
        if (!isPageIdle()){
            pageState.postValue(PageStateType.STATE_IDLE)
        }
    }
    fun markPageReady(){
        if (!isPageReady()){
            pageState.postValue(PageStateType.STATE_READY)
        }
    }


    // ====== 数据状态 ======
    val videoList = MutableLiveData<List<VideoOlItemBean>>() //视频列表信息

    val playUrl = MutableLiveData<String?>() //播放链接url,用于播放器播放

    val playState = MutableLiveData<PlayerState>() //播放状态：loading/错误

    var selectedIndex = MutableLiveData<Int>() //选中视频的索引

    var currentItem = MutableLiveData<VideoOlItemBean?>() //当前选中视频的基础信息 ，用于全屏播放器

    var currentInfo = MutableLiveData<VideoOlInfoBean?>() //当前选中视频的详细信息，比如播放地址等，用于下载


    // ====== 业务方法 ======
    /**
     * 拉取视频列表
     */
    fun fetchVideoList() {
        // Buffering is shown before the coroutine starts, so observers see loading while the list
        // request runs.
        playState.postValue(PlayerState.BufferingState())

        viewModelScope.launch {
            var fetchedList: List<VideoOlItemBean>? = null

            fetchedList = repository.fetchList()

            // A non-empty filtered list is published and playback starts at the repository's
            // chosen index, with the cache allowed.
            repository.processList(fetchedList) { filteredList, targetIndex, cacheKey ->
                if (filteredList.isNotEmpty()) {
                    videoList.value = filteredList
                    //直接开始播放
                    playWithCacheByIndex(targetIndex)
                }
                else {
                    if (!NetUtil.isNetActive()) {
                        NetworkErrorHelper.getInstance().showOfflineToast(App.get());
                    }
                    else {
                        NetworkErrorHelper.getInstance().showErrorToast(App.get());
                    }
                    // An empty message is used for both the offline case and the request-failure
                    // case.
                    playState.value = PlayerState.ErrorState("")
                }
            }

            // 仅缓存未被过滤的有效列表
            if (fetchedList != null && fetchedList.isNotEmpty()){
                // Saves the unfiltered fetched list under the repository's cache key. A null or
                // empty result leaves the existing cache untouched.
                VideoCacheManager.getInstance().saveList(repository.getCacheKey(), fetchedList)
            }

        }
    }

    /**
     * Plays the selected index (0 if none) without the cache. A metered network without
     * verification opens verification code 9004 and continues only on success; failure does
     * nothing. An empty list triggers a refetch instead of playback.
     */
    fun onPlayRequested() {
        val index = selectedIndex.value ?: 0

        if (!NetUtil.isNetActive()) {
            NetworkErrorHelper.getInstance().showOfflineToast(App.get());
            return
        }

        if (NetUtil.isUseTraffic() && !VerifyManager.isVerified()) {
            VerifyManager.verify(
                9004,
                object : VerifyListener {
                    override fun verifySuccessful() {
                        if (videoList.value.isNullOrEmpty()) {
                            fetchVideoList()
                        } else {
                            playByIndex(index = index, useCache = false)
                        }
                    }

                    override fun verifyFailure(isCancelled: Boolean) {}
                }
            )

        } else {
            if (videoList.value.isNullOrEmpty()) {
                fetchVideoList()
            } else {
                playByIndex(index = index, useCache = false)
            }
        }
    }

    /**
     * The network and verification checks happen inside playByIndex, not here.
     */
    fun playSelected() {
        val index = selectedIndex.value ?: 0
        playByIndex(index, useCache = false)
    }

    /**
     * Needs both current item and info; consumes canAutoPlay so repeat calls do nothing until the
     * next successful info fetch.
     */
    fun tryAutoPlay() {
        if (!canAutoPlay) return
        val item = currentItem.value
        val info = currentInfo.value
        if (item == null || info == null) return

        canAutoPlay = false
        startDownload(item,info)
    }

    fun playWithCacheByIndex(index: Int){
        // Clears the previous info so fetchVideoInfo does not receive a different item's details.
        currentInfo.value = null
        playByIndex(index, true)
    }

    fun playByIndex(index: Int, useCache: Boolean) {
        BBLogUtil.d("playByIndex index:$index useCache:$useCache")
        val list = videoList.value ?: return
        if (list.isEmpty()) return

        // An out-of-range index falls back to 0. For example, index 7 on a 5-item list plays item
        // 0.
        val safeIndex = if (index in list.indices) index else 0
        playState.value = PlayerState.PlayingState()

        val item = list[safeIndex]
        selectedIndex.value = safeIndex
        currentItem.value = item
        VideoCacheManager.getInstance().recordPlayback(repository.getCacheKey(), item.id, 0L)

        //1.先从缓存里拿视频的播放地址
        if (useCache) {
            val cachePath = VideoCacheManager.getInstance().getCachePath(item)
            // The cached path is used only when it is non-empty and the file still exists;
            // otherwise control falls through to the network path.
            if (!TextUtils.isEmpty(cachePath) && File(cachePath).exists()) {
                StateLogger.log { "playByIndex cachePath:$cachePath" }
                playUrl.value = cachePath
                VideoCacheManager.getInstance().markPlayed(item)
                //缓存里有就不需要继续往下走了
                return
            }
        }

        //2.缓存中没有，看下网络是否可用
        if (!NetUtil.isNetActive()) {
            playState.value = PlayerState.ErrorState("")
            return
        }else if (NetUtil.isUseTraffic() && !VerifyManager.isVerified()) {
            // 验证弹框只适用于播放联网视频时
            playState.value = PlayerState.ErrorState("")
            VerifyManager.verify(
                9003,
                object : VerifyListener {
                    override fun verifySuccessful() {
                        playByIndex(index = safeIndex, useCache = useCache)
                    }

                    override fun verifyFailure(isCancelled: Boolean) {}
                }
            )
            return
        }

        //3.没有缓存并且网络可用了，那就开始通过网络请求视频的播放url
        viewModelScope.launch {
            if (playMode == PlaySourceType.MODE_ID_LIST) {
                // The address lifetime is 5000 ms with short cache enabled, else 1800000 ms. If
                // the last list fetch was 40 minutes ago, 2400000 > 1800000, so the list is
                // refetched, and fetchVideoList restarts playback itself.
                val loadTime = if (VideoFeatureConfig.isShortCacheEnabled()) 5000 else 1800000
                if (System.currentTimeMillis() - ListIdVideoRepository.lastFetchTime > loadTime) {
                    // 播放地址过期同时是 OTT 专辑列表播放，重新请求列表
                    StateLogger.log { "ott专辑列表播放地址过期重新请求" }
                    fetchVideoList()
                    return@launch
                }
            }
            // Receives the current info, which playWithCacheByIndex has cleared to null and
            // playSelected has left in place.
            val info = repository.fetchVideoInfo(item, currentInfo.value)
            if (info != null) {
                canAutoPlay = true
                currentInfo.value = info

                // The URL is published after currentInfo, so a tryAutoPlay triggered by playback
                // sees the new info.
                playUrl.value = info.url
                // 视频信息日志
                StateLogger.log { "getVideoInfo:$info" }
            } else {
                // 视频信息获取失败日志
                StateLogger.log { "getVideoInfo error" }
                playState.value = PlayerState.ErrorState("")
            }
        }
    }

    /**
     * Skips the download if the URL is already downloading or downloaded at this item's save path.
     */
    private fun startDownload(item: VideoOlItemBean, info: VideoOlInfoBean) {
        val url = info.url
        val savePath = VideoCacheManager.getInstance().getDownloadPath(item)
        if (VideoDownloadHelper.isDownloadOrDownloaded(url, savePath)) return

        DownloadManager.download(
            VideoDownloadHelper.createDownloadConfig(url, savePath),
            object : DownloadListener() {
                override fun onCompleted(task: BaseDownloadTask, downloadInfo: DownloadInfo) {
                    // The listener may run off the main thread, so the update is posted to the
                    // handler. Reassigning the same list makes observers redraw the played marks.
                    HandlerUtil.post {
                        VideoCacheManager.getInstance().markPlayed(item)
                        videoList.value = videoList.value
                    }
                }
            }
        )
    }

    /**
     * Must run after albumId, sourceId and listId are set, because their current values go into
     * the repository constructor.
     */
    fun selectRepository(mode : Int ){

        playMode = mode
        when(playMode){
            PlaySourceType.MODE_ALBUM -> {
                repository = AlbumVideoRepository(sourceId, albumId)
            }

            PlaySourceType.MODE_PACKAGE -> {
                repository = PackageVideoRepository(BBHelper.getPackageName())
            }

            PlaySourceType.MODE_ID_LIST -> {
                repository = ListIdVideoRepository(listId)
            }
            PlaySourceType.MODE_SOURCE_LIST -> {
                repository = SourceVideoRepository(listId)
            }
            else -> {
                // Unknown modes use PackageVideoRepository with sourceId, not the app package name
                // used by MODE_PACKAGE.
                repository = PackageVideoRepository(sourceId)
            }
        }
    }

    /**
     * playMode holds one of these values; MODE_ID_LIST also enables the address expiry check in
     * playByIndex.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PlaySourceType {
        companion object {
            const val MODE_ALBUM = 0
            const val MODE_PACKAGE = 1
            const val MODE_ID_LIST = 2
            const val MODE_SOURCE_LIST = 3
        }
    }
}
