package com.jalnoren.utils;

/**
 * Control of the app's own sounds (those MediaPlayerUtil plays): pause them while another screen
 * covers the app, resume them after, or release them.
 */
public class SoundUtil {

    private static final SoundUtil INSTANCE = new SoundUtil();

    public static SoundUtil get() {
        return INSTANCE;
    }

    public void pause() {
        MediaPlayerUtil.getInstance().pauseAll();
    }

    public void onResume() {
        MediaPlayerUtil.getInstance().resumeAll();
    }

    public void releaseEffect() {
        MediaPlayerUtil.getInstance().stopAllSound();
    }
}
