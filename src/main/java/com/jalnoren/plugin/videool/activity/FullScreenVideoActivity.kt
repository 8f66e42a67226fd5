/*
 * Full-screen video playback screen. It takes a serialized VideoData from the intent and binds it
 * to a view model, then plays whatever URL that view model publishes through an ExoPlayControl.
 * Player callbacks write PlayerState values into the view model's stateLiveData, and one observer
 * turns those states into the loading, error and control-bar views. Lifecycle calls are passed on
 * to the player, the ad helper and TimerPao. Close, replay, back, error and playback-end exits all
 * go through finishWithResult, which sends a single status string to GameCallbackManager.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.StateLogger
import com.jalnoren.plugin.videool.databinding.ActivityFullScreenVideoBinding
import com.jalnoren.plugin.videool.manager.ControlHideTimer
import com.jalnoren.plugin.videool.manager.PlayerState
import com.jalnoren.plugin.videool.manager.VideoAdHelper
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * 全屏视频播放界面
 */

class FullScreenVideoActivity : BaseAppActivity() {

    /**
     * Holds the bound video data, the URL to play (urlLiveData) and the current player state
     * (stateLiveData) that the rest of the screen reads and writes.
     */
    private val viewModel by viewModels<VideoOlFullScreenViewModel>()
    private lateinit var binding: ActivityFullScreenVideoBinding
    private lateinit var playControl: IPlayControl
    /**
     * Nullable because it is only created in initListener, so the touch handler and onDestroy call
     * it through ?.
     */
    private var controlHideTimer: ControlHideTimer? = null
    /**
     * Set in initView and read by finishWithResult's two-second guard.
     */
    private var startTime: Long = 0
    /**
     * Makes finishWithResult run at most once.
     */
    private var finished = false
    /**
     * Set by the retry button. After that, the next ErrorState ends the screen with replayError
     * instead of showing the error view again.
     */
    private var retried = false
    private val ads = VideoAdHelper(this)
    /**
     * Created in initView and added on top of the layout root. It hosts the pause ad.
     */
    private lateinit var adBox: FrameLayout
    /**
     * Makes playerView visible and the cover opaque. It is posted by postHideControls, and any
     * exception is printed rather than thrown.
     */
    var hideRunnable: Runnable = Runnable {
        try {
            binding.playerView.visibility = View.VISIBLE
            binding.viewCover.alpha = 1.0f
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Result codes sent to the game callback. Each normal exit has a negative error counterpart,
     * chosen when the state is ErrorState.
     */
    companion object {
        private val dataKey: String = "DATA_KEY"
        private val playEnded: String = "0"
        private val closeNormal: String = "1"
        private val replayNormal: String = "2"
        private val backNormal: String = "3"
        private val closeError: String = "-1"
        private val replayError: String = "-2"
        private val backError: String = "-3"

        fun start(
            activity: Activity,
            data: VideoOlFullScreenViewModel.VideoData
        ) {
            // Uses the application context for the intent but starts it from the given activity,
            // with the enter transition disabled.
            val intent = Intent(App.get(), FullScreenVideoActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable(dataKey, data)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun initContentView(): View {
        binding = ActivityFullScreenVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        intent?.let {
            // The view model keeps this data, and loadCoverImages, showBannerAd and removeBannerAd
            // later read it through viewModel.videoData.
            val data = it.getSerializableExtra(dataKey) as VideoOlFullScreenViewModel.VideoData
            viewModel.bindVideoData(data)
        }
    }

    override fun initListener() {
        // 控制条显示/隐藏 定时器
        controlHideTimer = ControlHideTimer(
            onShow = { binding.layoutControlBar.visibility = View.VISIBLE },
            onHide = { binding.layoutControlBar.visibility = View.GONE },
        )

        binding.ivBtnLeft.setOnClickListener(::onCloseClick)
        binding.ivBtnRight.setOnClickListener(::onReplayClick)
        binding.layError.root.setOnClickListener(::onRetryClick)
    }

    override fun initView() {
        loadCoverImages()
        initPlayer()
        bindControlBar()

        startTime = SystemClock.uptimeMillis()

        // This has an effect only if playerView is currently GONE.
        postHideControls(2000)
        observeViewModel()
        showBannerAd()
        // Added last, so it sits above every view already in the root.
        adBox = FrameLayout(this).also { binding.root.addView(it) }
    }

    /**
     * Also called again by the retry button.
     */
    override fun load() {
        viewModel.loadVideo()
    }

    /**
     * Pausing the hide timer on down and move, then restarting it on up, keeps the control bar up
     * while the user touches the screen. The event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> controlHideTimer?.pause()
            MotionEvent.ACTION_UP -> controlHideTimer?.restart()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onStart() {
        super.onStart()
        playControl.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Starts and stops TimerPao together with resume and pause.
        TimerPao.startTime()
        playControl.onResume()
        ads.resume()
    }

    override fun onPause() {
        super.onPause()
        TimerPao.stopTime()
        playControl.onPause()
        ads.pause()
    }

    override fun onStop() {
        super.onStop()
        playControl.onStop()
    }

    /**
     * Within two seconds of initView this does nothing, because finishWithResult ignores the call
     * and super is never invoked.
     */
    override fun onBackPressed() {
        if (viewModel.stateLiveData.value is PlayerState.ErrorState) {
            finishWithResult(backError)
        } else {
            finishWithResult(backNormal)
        }
    }

    override fun onDestroy() {
        binding.layoutControlBar.showPauseState()
        // Drops a pending hideRunnable so it cannot touch views after destroy. The player is
        // released last, just before super.
        binding.playerView.removeCallbacks(hideRunnable)
        controlHideTimer?.release()
        removeBannerAd()
        ads.destroy()
        playControl.onDestroy()
        super.onDestroy()
    }

    /**
     * The left button gets the image named by videoData.id and the right button the one named by
     * source. Each load has its own try, so one failure does not block the other. A button is made
     * visible only when its image loaded.
     */
    private fun loadCoverImages() {
        try {
            if (!TextUtils.isEmpty(viewModel.videoData.id)) {
                binding.ivBtnLeft.setImageBitmap(loadBitmap(viewModel.videoData.id))
                binding.ivBtnLeft.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (!TextUtils.isEmpty(viewModel.videoData.source)) {
                binding.ivBtnRight.setImageBitmap(loadBitmap(viewModel.videoData.source))
                binding.ivBtnRight.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A path beginning with "assets/" is loaded from the app assets without that prefix, for
     * example "assets/img/a.png" becomes "img/a.png". Any other path is read as a file path.
     */
    private fun loadBitmap(name: String?): Bitmap {
        return if (name!!.startsWith("assets/")) {
            BitmapUtil.getBitmapFromAssets(
                this,
                name.replaceFirst("assets/".toRegex(), "")
            )
        } else {
            BitmapUtil.getBitmapFromPath(name)
        }
    }

    /**
     * Reacts to state changes only while playback is requested. State 4 ends the screen with
     * playEnded.
     */
    private fun initPlayer() {
        playControl = ExoPlayControl(this, object : IVideoPlayCallback {
            override fun onPlayStateChanged(playWhenReady: Boolean, state: Int) {
                if (playWhenReady) { // 请求播放
                    when (state) {
                        1, 2 ->
                            if (viewModel.stateLiveData.value !is PlayerState.ErrorState) {
                                viewModel.stateLiveData.value =
                                    PlayerState.BufferingState()
                            }
                        3 -> {
                            // Posted instead of set, so the observer sees it on a later
                            // main-thread pass. The player reveal is scheduled 500 ms out.
                            viewModel.stateLiveData.postValue(PlayerState.PlayingState())
                            postHideControls(500)
                        }
                        4 -> {
                            onPlayEnded()
                        }
                    }
                }
            }

            override fun onPlayFailed(errorCode: Int, exception: VideoException) {
                // The observer pauses playback and shows the error view.
                viewModel.stateLiveData.value = PlayerState.ErrorState("播放器异常:${exception.message}")
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Starts the progress display from the player's current duration and position.
                    // When playback stops, the bar switches to its paused look.
                    binding.layoutControlBar.startProgress(
                        playControl.duration,
                        playControl.currentPosition
                    )
                } else {
                    binding.layoutControlBar.showPauseState()
                }
            }

            override fun onConnectStateChanged() {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }
        }).also { it.initPlayer(binding.playerView) }
    }

    private fun bindControlBar() {
        binding.layoutControlBar.setPlayClickListener(::onPlayPauseClick)
        binding.layoutControlBar.setCallback(object : ControlBarLayoutFull.FullProgressCallback {
            override fun onProgressChanged(progress: Long, fromUser: Boolean) {
                // Seeks on every progress change, whether or not the user made it.
                playControl.seekTo(progress)
            }

            override fun getCurrentPosition(): Long {
                return playControl.currentPosition
            }
        })
        binding.layoutControlBar.resetProgress()
    }

    private fun observeViewModel() {
        viewModel.urlLiveData.observe(this) {
            // Null and empty URLs are ignored. Any other value prepares the player and starts it.
            it?.takeIf { it.isNotEmpty() }?.also { url ->
                playControl.playPrepare(url)
                playControl.playStart()
            }
        }
        viewModel.stateLiveData.observe(this) {
            StateLogger.log { it.toString() }
            if (it is PlayerState.PlayingState) {
                binding.layLoading.root.visibility = View.GONE
                binding.layError.root.visibility = View.GONE
            } else if (it is PlayerState.BufferingState) {
                binding.layError.root.visibility = View.GONE
                // Buffering hides the control bar. Playing does not change it, so the hide timer
                // decides.
                binding.layoutControlBar.visibility = View.GONE
                binding.layLoading.root.visibility = View.VISIBLE
            } else if (it is PlayerState.ErrorState) {
                binding.layLoading.root.visibility = View.GONE
                binding.layoutControlBar.visibility = View.GONE
                playControl.playPause()
                binding.layError.root.visibility = View.VISIBLE
                // Zero delay shows the player at once if it was still hidden.
                postHideControls(0)
                if (retried) {
                    // Still subject to finishWithResult's one-shot and two-second guards.
                    finishWithResult(replayError)
                }
            }
        }
    }

    private fun onPlayEnded() {
        finishWithResult(playEnded)
    }

    private fun showBannerAd() {
        // No banner for live videos or for screens under 4.7 inches. If the size lookup throws,
        // the banner is still shown.
        if (!viewModel.videoData.isLive) {
            try {
                if (UIUtil.getScreenInch(this) < 4.7) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The banner is keyed by this activity's toString, so removeBannerAd removes the same
            // one.
            AdManager.banner.showBanner(this.toString())
        }
    }

    private fun removeBannerAd() {
        if (!viewModel.videoData.isLive) {
            AdManager.banner.removeBanner(this.toString())
        }
    }

    /**
     * Acts only while playerView is GONE. Removing the earlier post means only the latest delay
     * counts: 2000 then 500 runs 500 ms after the second call.
     */
    fun postHideControls(delay: Long) {
        if (binding.playerView.visibility == View.GONE) {
            binding.playerView.removeCallbacks(hideRunnable)
            binding.playerView.postDelayed(hideRunnable, delay)
        }
    }

    /**
     * Pausing shows the pause ad in adBox, and resuming hides it.
     */
    private fun onPlayPauseClick(v: View) {
        if (playControl.isPlaying) {
            playControl.playPause()
            ads.showPauseAd(adBox)
        } else {
            playControl.playStart()
            ads.hidePauseAd()
        }
    }

    private fun onCloseClick(v: View) {
        if (viewModel.stateLiveData.value is PlayerState.ErrorState) {
            finishWithResult(closeError)
        } else {
            finishWithResult(closeNormal)
        }
    }

    private fun onReplayClick(v: View) {
        if (viewModel.stateLiveData.value is PlayerState.ErrorState) {
            finishWithResult(replayError)
        } else {
            finishWithResult(replayNormal)
        }
    }

    private fun onRetryClick(v: View) {
        // The flag must be set before reloading, so that an error after the retry finishes the
        // screen.
        retried = true
        load()
    }

    /**
     * Disables the exit transition for every finish, including the one in finishWithResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun finishWithResult(status: String) {
        if (finished) {
            return
        }
        // Calls too early are dropped without setting finished. For example, starting at 10,000 ms
        // and closing at 11,500 gives 1,500 < 2,000, so the call is ignored and a later one can
        // still succeed.
        if (SystemClock.uptimeMillis() - startTime < 2 * 1000) {
            return
        }
        finished = true
        // The status is sent to the game before the screen closes.
        GameCallbackManager.gameCallback(
            "PLAY_LOCAL_VIDEO_RESULT",
            "PLAY_LOCAL_VIDEO_RESULT_STATUS", status
        )
        LogUtil.i("PLAY_LOCAL_VIDEO_RESULT:PLAY_LOCAL_VIDEO_RESULT_STATUS($status)")
        finish()
    }
}
