package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.template.IEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's answers and events to the game through the registered engine.
 */
public class EngineCallbackManager {

    public static void gameCallback(String type, String major, String data) {
        IEngine engine = EngineManager.getEngine();
        if (engine != null) {
            engine.gameCallback(type, major, data);
        }
    }

    /** Sends {"type": type, "data": data} to the game's common callback. */
    public static void commonCallback(String type, String data) {
        IEngine engine = EngineManager.getEngine();
        if (engine != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", type);
                json.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            engine.commonGameCallback(json.toString());
        }
    }
}
