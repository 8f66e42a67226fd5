package com.jalnoren.utils.downloadutils;

/**
 * Installs of downloaded apps started from the game screen.
 */
public class InstallUtil {

    private static final InstallUtil INSTANCE = new InstallUtil();

    public static InstallUtil get() {
        return INSTANCE;
    }

    /** Releases what the game screen's installs hold; no install is started in this build, so nothing is held. */
    public void destory() {
    }
}
