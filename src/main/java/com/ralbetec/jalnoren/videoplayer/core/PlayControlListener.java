/*
 * Player listener that passes ExoPlayer events on to the control's IVideoPlayCallback. A state
 * change is also stored on the control, even when no callback is set; every other event is dropped
 * while the callback is null. A playback error becomes a VideoException holding the error's
 * message and code, and the code is passed separately as well.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * Turns the player's events into {@link com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback}
 * calls, and keeps the last playback state on the control.
 */
class PlayControlListener implements Player.Listener {

    private final ExoPlayControl control;

    PlayControlListener(ExoPlayControl control) {
        this.control = control;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Stored before the callback runs, so a callback that reads the control's state sees the
        // new value.
        control.playerState = playbackState;
        // The callback is read from the control on each event, so one set or cleared later applies
        // from the next event onward.
        if (control.callback != null) {
            control.callback.onPlayStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (control.callback != null) {
            control.callback.onPlayFailed(error.errorCode, new VideoException(error.getMessage(), error.errorCode));
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (control.callback != null) {
            control.callback.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (control.callback != null) {
            control.callback.onLoadingChanged(isLoading);
        }
    }
}
