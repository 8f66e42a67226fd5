package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.adapter.VideoOlAdapter
import com.jalnoren.plugin.videool.databinding.ActivityVideoolBinding
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.VideoAdHelper
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.model.VideoOlViewModel
import com.jalnoren.plugin.videool.widget.ControlBarLayout
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * 在线视频列表: the list of one source on the right, the selected video playing in the small
 * window; the window opens the full-screen player.
 */
class VideoOlActivity : BaseAppActivity() {

    private val viewModel by viewModels<VideoOlViewModel>()
    private lateinit var binding: ActivityVideoolBinding
    private lateinit var playControl: IPlayControl
    private val adapter = VideoOlAdapter()
    private val ads = VideoAdHelper(this)

    companion object {
        private const val KEY_MODE = "mode"
        private const val KEY_ALBUM_ID = "albumId"
        private const val KEY_SOURCE_ID = "sourceId"
        private const val KEY_LIST_ID = "listId"

        /**
         * @param mode one of [VideoOlViewModel.PlaySourceType]
         */
        fun start(activity: Activity, mode: Int, albumId: String?, sourceId: String?, listId: String?) {
            val intent = Intent(App.get(), VideoOlActivity::class.java)
                .putExtra(KEY_MODE, mode)
                .putExtra(KEY_ALBUM_ID, albumId)
                .putExtra(KEY_SOURCE_ID, sourceId)
                .putExtra(KEY_LIST_ID, listId)
            activity.startActivity(intent)
        }
    }

    override fun initContentView(): View {
        binding = ActivityVideoolBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        viewModel.albumId = intent.getStringExtra(KEY_ALBUM_ID)
        viewModel.sourceId = intent.getStringExtra(KEY_SOURCE_ID)
        viewModel.listId = intent.getStringExtra(KEY_LIST_ID)
        viewModel.selectRepository(intent.getIntExtra(KEY_MODE, VideoOlViewModel.PlaySourceType.MODE_PACKAGE))
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutVideoError.root.setOnClickListener { viewModel.onPlayRequested() }
        binding.relVideoWindow.setOnClickListener { openFullScreen() }
        adapter.setOnItemSelectListener { item ->
            val index = viewModel.videoList.value?.indexOf(item) ?: -1
            if (index >= 0 && index != viewModel.selectedIndex.value) {
                viewModel.playWithCacheByIndex(index)
            }
        }
        binding.layoutControlBar.setPlayClickListener {
            if (playControl.isPlaying) {
                playControl.playPause()
                ads.showPauseAd(binding.relBig)
            } else {
                playControl.playStart()
                ads.hidePauseAd()
            }
        }
        binding.layoutControlBar.setCallback(object : ControlBarLayout.ProgressCallback {
            override fun onProgressChanged(progress: Int, fromUser: Boolean) {
                playControl.seekTo(progress.toLong())
            }

            override fun getCurrentPosition(): Long = playControl.currentPosition
        })
    }

    override fun initView() {
        binding.rvVideoList.layoutManager = LinearLayoutManager(this)
        binding.rvVideoList.adapter = adapter
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    3 -> {
                        binding.layoutVideoWindow.loadingLayout.root.visibility = View.GONE
                        // Keeps the playing video for later: it plays from the file next time.
                        viewModel.tryAutoPlay()
                    }
                    4 -> viewModel.playWithCacheByIndex((viewModel.selectedIndex.value ?: 0) + 1)
                }
            }

            override fun onPlayFailed(errorCode: Int, exception: VideoException) {
                viewModel.playState.value = PlayerState.ErrorState("${exception.message}")
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    binding.layoutControlBar.startProgress(playControl.duration, playControl.currentPosition)
                } else {
                    binding.layoutControlBar.showPauseState()
                }
            }

            override fun onConnectStateChanged() {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }
        }).also { it.initPlayer(binding.layoutVideoWindow.playerView) }
        observeViewModel()
    }

    override fun load() {
        // the first video plays after the pre-roll
        ads.showPreAd(binding.relBig) { viewModel.onPlayRequested() }
        ads.showRecommend(binding.rlOthers)
    }

    private fun observeViewModel() {
        viewModel.videoList.observe(this) {
            adapter.setDataAndSelection(it, viewModel.selectedIndex.value ?: 0)
        }
        viewModel.selectedIndex.observe(this) {
            adapter.setSelectedPosition(it)
        }
        viewModel.playUrl.observe(this) { url ->
            if (!url.isNullOrEmpty()) {
                playControl.playPrepare(url)
                playControl.playStart()
            }
        }
        viewModel.playState.observe(this) {
            val error = it is PlayerState.ErrorState
            binding.layoutVideoError.root.visibility = if (error) View.VISIBLE else View.GONE
            binding.layoutVideoWindow.loadingLayout.root.visibility =
                if (it is PlayerState.BufferingState || it is PlayerState.PlayingState) View.VISIBLE else View.GONE
            if (error) {
                playControl.playPause()
            }
        }
    }

    private fun openFullScreen() {
        val url = viewModel.playUrl.value ?: return
        playControl.playPause()
        FullScreenVideoActivity.start(this, VideoOlFullScreenViewModel.VideoData().apply {
            this.url = url
            title = viewModel.currentItem.value?.name
        })
    }

    override fun onStart() {
        super.onStart()
        playControl.onStart()
    }

    override fun onResume() {
        super.onResume()
        playControl.onResume()
        ads.resume()
    }

    override fun onPause() {
        super.onPause()
        playControl.onPause()
        ads.pause()
    }

    override fun onStop() {
        super.onStop()
        playControl.onStop()
    }

    override fun onDestroy() {
        binding.layoutControlBar.showPauseState()
        playControl.onDestroy()
        ads.destroy()
        super.onDestroy()
    }
}
