package com.jalnoren.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plays sounds from the app's assets; each playing sound has an id to stop it by.
 */
public class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    private final Set<MediaPlayer> paused = new HashSet<>();
    private int nextId = 1;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /** Plays the asset; the id it returns stops it. A sound that can't be read throws. */
    public synchronized int playSound(String assetPath, boolean loop) throws IOException {
        MediaPlayer player = new MediaPlayer();
        try (AssetFileDescriptor fd = BBHelper.getAppContext().getAssets().openFd(assetPath)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } catch (IOException e) {
            player.release();
            throw e;
        }
        int id = nextId++;
        player.setLooping(loop);
        player.setOnCompletionListener(mp -> {
            if (!loop) {
                stopSound(id);
            }
        });
        player.prepare();
        player.start();
        players.put(id, player);
        return id;
    }

    public synchronized void stopSound(int id) {
        MediaPlayer player = players.remove(id);
        if (player != null) {
            paused.remove(player);
            player.stop();
            player.release();
        }
    }

    public synchronized void stopAllSound() {
        for (Integer id : players.keySet().toArray(new Integer[0])) {
            stopSound(id);
        }
    }

    /** Pauses every sound that is playing. */
    public synchronized void pauseAll() {
        for (MediaPlayer player : players.values()) {
            if (player.isPlaying()) {
                player.pause();
                paused.add(player);
            }
        }
    }

    /** Plays again the sounds that pauseAll paused. */
    public synchronized void resumeAll() {
        for (MediaPlayer player : paused) {
            player.start();
        }
        paused.clear();
    }
}
