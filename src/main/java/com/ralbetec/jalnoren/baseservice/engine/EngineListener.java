package com.ralbetec.jalnoren.baseservice.engine;

/**
 * Game engine events; a listener overrides the ones it needs.
 */
public interface EngineListener {

    default void onEngineStart() {
    }

    default void onGameStart() {
    }

    default void onGameLoaded() {
    }

    default void onGameCompleted() {
    }

    default void onGameExit() {
    }
}
