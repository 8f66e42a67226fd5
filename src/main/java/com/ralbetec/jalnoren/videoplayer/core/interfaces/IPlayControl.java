/*
 * Control surface of a video player: setup around a PlayerView and release, host lifecycle hooks
 * (start, resume, pause, stop, destroy), preparing media from a Uri or a URL string, play, pause,
 * stop and seek, and state queries.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * 播放器控制接口
 */
public interface IPlayControl {

    long getCurrentPosition();

    long getDuration();

    /** One of ExoPlayer's Player.STATE_* values. */
    int getPlaybackState();

    void initPlayer(PlayerView playerView);

    boolean isBuffer();

    boolean isIdle();

    boolean isInitialized();

    boolean isPause();

    boolean isPlaying();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void playPause();

    void playPrepare(Uri uri);

    void playPrepare(String url);

    void playStart();

    void playStop();

    void releasePlayer();

    void seekTo(long positionMs);

    void setResizeModeZoom(boolean isZoomIn);
}
