package com.jalnoren.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The app's own sound effects (a SoundPool), paused and resumed with the app.
 */
public class SoundUtil {

    private static final SoundUtil INSTANCE = new SoundUtil();
    private SoundPool soundPool;

    public static SoundUtil get() {
        return INSTANCE;
    }

    private synchronized SoundPool pool() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        }
        return soundPool;
    }

    public void pause() {
        pool().autoPause();
    }

    public void onResume() {
        pool().autoResume();
    }

    /** Frees the loaded effects. */
    public synchronized void releaseEffect() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
