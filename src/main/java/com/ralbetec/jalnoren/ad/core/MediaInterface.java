package com.ralbetec.jalnoren.ad.core;

/** Playback events of an own ad's video or audio. */
public interface MediaInterface {
    default void onPrepared() {
    }

    default void onStart() {
    }

    default void onPause() {
    }

    default void onCompletion() {
    }

    void onError(int what, int extra);
}
