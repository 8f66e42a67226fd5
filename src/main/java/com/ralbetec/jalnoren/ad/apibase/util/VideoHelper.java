/*
 * Keeps one MediaPlayer per placement id in a shared singleton and plays video onto a
 * TextureView's surface. init releases any old player for the placement. It then calls play at
 * once if the surface already exists, or later from onSurfaceTextureAvailable, and releases again
 * when the surface is destroyed. play puts the player into mPlayers before preparing it, so pause,
 * start, setMute and release can find it by id. reStart acts on the placement last passed to init,
 * and the shared mute flag is read as each player is created.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Plays an own ad's video into its TextureView, one player per placement. */
public class VideoHelper {
    private static final VideoHelper INSTANCE = new VideoHelper();
    /**
     * Maps a placement id to its player, which stays here from play until release removes and
     * releases it.
     */
    private final Map<String, MediaPlayer> mPlayers = new ConcurrentHashMap<>();
    /**
     * New players start at volume 0 while this is set, and no method here sets it back to false.
     */
    private volatile boolean mMute;
    /**
     * Updated on every init, so reStart always targets the most recently initialised placement.
     */
    private volatile String mLastPlacementId;

    public static VideoHelper getDefault() {
        return INSTANCE;
    }

    /** Plays the local file (else the URL) once the view's surface is there. */
    public void init(Context context, String placementId, boolean autoPlay, TextureView textureView, String url, String localPath,
                     MediaInterface mediaInterface, boolean looping) {
        // Releasing first keeps a placement at one player when init runs again for the same id.
        release(placementId);
        mLastPlacementId = placementId;
        // A null or empty localPath falls back to the remote URL, so a cached file is played
        // whenever a path is given.
        String source = TextUtils.isEmpty(localPath) ? url : localPath;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                play(placementId, new Surface(surface), source, autoPlay, looping, mediaInterface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells the TextureView to release the SurfaceTexture itself once
                // the player is gone.
                release(placementId);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // A surface that already exists does not trigger onSurfaceTextureAvailable again, so
        // playback is started here directly.
        if (textureView.isAvailable()) {
            play(placementId, new Surface(textureView.getSurfaceTexture()), source, autoPlay, looping, mediaInterface);
        }
    }

    private void play(String placementId, Surface surface, String source, boolean autoPlay, boolean looping, MediaInterface mediaInterface) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(source);
            player.setSurface(surface);
            player.setLooping(looping);
            // Mute is read once at creation; afterwards only setMute naming this placement changes
            // the volume.
            float volume = mMute ? 0f : 1f;
            player.setVolume(volume, volume);
            // Without autoPlay the player is left prepared but idle until start is called for its
            // placement.
            player.setOnPreparedListener(mp -> {
                if (mediaInterface != null) {
                    mediaInterface.onPrepared();
                }
                if (autoPlay) {
                    mp.start();
                    if (mediaInterface != null) {
                        mediaInterface.onStart();
                    }
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mediaInterface != null) {
                    mediaInterface.onCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaInterface != null) {
                    mediaInterface.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            });
            // Stored before prepareAsync so that pause or release during preparation can already
            // reach it.
            mPlayers.put(placementId, player);
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(() -> "video not played: " + source, e);
            player.release();
            if (mediaInterface != null) {
                // Setup failures report onError(0, 0) because no MediaPlayer error codes exist at
                // this point.
                mediaInterface.onError(0, 0);
            }
        }
    }

    public void pause(String placementId) {
        MediaPlayer player = placementId == null ? null : mPlayers.get(placementId);
        // An unknown id does nothing, and any exception from a player in a state that refuses the
        // call is swallowed.
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception ignored) {
        }
    }

    public void start(String placementId) {
        MediaPlayer player = placementId == null ? null : mPlayers.get(placementId);
        try {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (Exception ignored) {
        }
    }

    /** Plays the last video again from its start. */
    public void reStart() {
        MediaPlayer player = mLastPlacementId == null ? null : mPlayers.get(mLastPlacementId);
        try {
            if (player != null) {
                // Seeking to 0 before start plays from the beginning, even after the video has
                // completed.
                player.seekTo(0);
                player.start();
            }
        } catch (Exception ignored) {
        }
    }

    public void release(String placementId) {
        // remove and release together make a repeated call harmless, because the second call finds
        // no entry.
        MediaPlayer player = placementId == null ? null : mPlayers.remove(placementId);
        if (player != null) {
            player.release();
        }
    }

    public boolean isMute() {
        return mMute;
    }

    /** Mutes the ad videos, starting with the placement's. */
    public void setMute(String placementId) {
        // The shared flag is set first, so players created later start silent even when this id is
        // null or unknown.
        mMute = true;
        MediaPlayer player = placementId == null ? null : mPlayers.get(placementId);
        try {
            if (player != null) {
                player.setVolume(0f, 0f);
            }
        } catch (Exception ignored) {
        }
    }

    public void releaseAll() {
        // The key set of a ConcurrentHashMap tolerates the removals each release makes during this
        // loop.
        for (String placementId : mPlayers.keySet()) {
            release(placementId);
        }
    }
}
