/*
 * Keeps one looping MediaPlayer per placement id in a concurrent map. init replaces any player for
 * that id, prepares the local file asynchronously and starts it once prepared. pause, start and
 * release look the player up by id, and releaseAll empties the map. A MediaInterface, when one is
 * given, is told of the start or of an error.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Plays the background audio of an own ad, one player per placement. */
public class AudioHelper {
    private static final AudioHelper INSTANCE = new AudioHelper();
    private final Map<String, MediaPlayer> mPlayers = new ConcurrentHashMap<>();

    public static AudioHelper getDefault() {
        return INSTANCE;
    }

    /** Plays the downloaded file in a loop. */
    public void init(Context context, String placementId, String localPath, MediaInterface mediaInterface) {
        // Releasing first keeps at most one player per placement.
        release(placementId);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(localPath);
            player.setLooping(true);
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (mediaInterface != null) {
                    mediaInterface.onStart();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaInterface != null) {
                    mediaInterface.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            });
            // The player is stored before prepareAsync, so pause or release can reach it while it
            // prepares.
            mPlayers.put(placementId, player);
            player.prepareAsync();
        } catch (Exception e) {
            // When setDataSource or prepareAsync throws, the player is released and the listener
            // receives onError(0, 0), because no MediaPlayer codes exist for this failure.
            LogUtil.e(() -> "audio not played: " + localPath, e);
            player.release();
            if (mediaInterface != null) {
                mediaInterface.onError(0, 0);
            }
        }
    }

    public void pause(String placementId) {
        // A null id is skipped, because ConcurrentHashMap rejects null keys.
        MediaPlayer player = placementId == null ? null : mPlayers.get(placementId);
        // isPlaying, pause and start can throw IllegalStateException in states such as preparing
        // or released; the exception is swallowed and the call does nothing.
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

    public void release(String placementId) {
        MediaPlayer player = placementId == null ? null : mPlayers.remove(placementId);
        if (player != null) {
            player.release();
        }
    }

    public void releaseAll() {
        // ConcurrentHashMap's key view allows removal during the loop, so each entry is released
        // in turn.
        for (String placementId : mPlayers.keySet()) {
            release(placementId);
        }
    }
}
