package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * 播放器事件回调
 */
public interface IVideoPlayCallback {

    /**
     * @param state one of ExoPlayer's Player.STATE_* values (1 idle, 2 buffering, 3 ready, 4 ended)
     */
    void onPlayStateChanged(boolean playWhenReady, int state);

    void onPlayFailed(int errorCode, VideoException exception);

    void onIsPlayingChanged(boolean isPlaying);

    /** The device's network connection changed. */
    void onConnectStateChanged();

    void onLoadingChanged(boolean isLoading);
}
