/*
 * Video-player app module that serves as its own VideoViewPao.IVideoView implementation. initSDK
 * registers a start step with StartProcessManager, tagged VideoView at the VideoView priority, and
 * running that step initialises VideoPlayerManagerImpl. playBoxMovie hands a local file to the
 * full-screen video activity.
 */
package com.jalnoren.plugin.videoview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.base.constants.StartProcessPriority
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugins.pao.VideoViewPao
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule
import com.ralbetec.jalnoren.baseservice.template.IStartProcess
import com.ralbetec.jalnoren.videoplayer.core.VideoPlayerManagerImpl

/**
 * 视频播放组件: plays the game's box movies full screen; its start step switches the players on.
 */
class PluginVideoView(context: Context) : BaseAppModule<VideoViewPao.IVideoView>(context), VideoViewPao.IVideoView {

    override fun getModuleName(): String = AppModuleName.VideoView

    override fun desc(): String = "视频播放"

    override fun getModuleImpl(): VideoViewPao.IVideoView = this

    override fun initSDK() {
        StartProcessManager.getInstance().addProcess(object : IStartProcess {
            override fun getTag() = "VideoView"

            override fun getPriority() = StartProcessPriority.VideoView

            override fun startProcess(activity: Activity, savedInstanceState: Bundle?): Boolean {
                // Players are initialised only when the start process runs this step, not when
                // initSDK registers it.
                VideoPlayerManagerImpl.init(true)
                return false
            }

            // Nothing is undone on stop.
            override fun stopProcess() {
            }
        })
    }

    override fun playBoxMovie(filePath: String?) {
        // With no current activity, the request is dropped without any message.
        val activity = App.get().getCurAct() ?: return
        // The file path is passed as VideoData's url; nothing else in the data is set here.
        FullScreenVideoActivity.start(activity, VideoOlFullScreenViewModel.VideoData().apply { url = filePath })
    }
}
