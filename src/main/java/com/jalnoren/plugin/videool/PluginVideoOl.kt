/*
 * Registers the online-video module: openVideoList starts the list screen with its mode and ids,
 * and playAlbum opens the full-screen player on cached data.
 */
package com.jalnoren.plugin.videool

import android.app.Activity
import android.content.Context
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.activity.VideoOlActivity
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugins.pao.VideoOlPao
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule

/**
 * 在线视频组件: the video list screen and the full-screen player of a cached album.
 */
class PluginVideoOl(context: Context) : BaseAppModule<VideoOlPao.IVideoOl>(context), VideoOlPao.IVideoOl {

    override fun getModuleName(): String = AppModuleName.VideoOl

    override fun desc(): String = "在线视频"

    override fun getModuleImpl(): VideoOlPao.IVideoOl = this

    override fun openVideoList(activity: Activity, mode: Int, albumId: String?, sourceId: String?, listId: String?) {
        VideoOlActivity.start(activity, mode, albumId, sourceId, listId)
    }

    override fun playAlbum(activity: Activity, cacheKey: String?, title: String?) {
        // The data is marked as a local source and carries the cache key and title, not a URL as
        // the list screen's full-screen start does.
        FullScreenVideoActivity.start(activity, VideoOlFullScreenViewModel.VideoData().apply {
            type = VideoOlFullScreenViewModel.SourceType.TYPE_LOCAL
            this.cacheKey = cacheKey
            this.title = title
        })
    }
}
