package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * Sends the app's events to the game.
 */
public class GameCallbackManager {

    public static void gameCallback(String type, String major, String data) {
        EngineCallbackManager.gameCallback(type, major, data);
    }
}
