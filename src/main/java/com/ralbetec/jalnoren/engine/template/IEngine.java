package com.ralbetec.jalnoren.engine.template;

import android.content.Context;

/**
 * A game engine: makes the game view and takes the app's answers to the game.
 */
public interface IEngine {

    BaseEngineView createEngineView(Context context);

    void gameCallback(String type);

    void gameCallback(String type, String data);

    void gameCallback(String type, String major, String data);

    void commonGameCallback(String json);
}
