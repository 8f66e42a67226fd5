package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;

import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the game engine that the engine module registered, makes its view for the game screen, and
 * passes the engine's events (reported by the engine's native side through the static on* calls)
 * to the listeners.
 */
public class EngineManager {

    private static IEngine engine;
    private static boolean netStatePosted;
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();

    public static void setEngine(IEngine iEngine) {
        engine = iEngine;
    }

    public static IEngine getEngine() {
        return engine;
    }

    /** The registered engine's view, or null when no engine is registered. */
    public static BaseEngineView createEngineView(Context context) {
        return engine == null ? null : engine.createEngineView(context);
    }

    public static void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    public static void onEngineStart() {
        for (EngineListener listener : listeners) {
            listener.onEngineStart();
        }
    }

    public static void onGameStart() {
        // The game is told the network state when it starts; the first time also on each change.
        GlobalPlatformCallbackManager.get().postNetStateToGame(!netStatePosted);
        netStatePosted = true;
        for (EngineListener listener : listeners) {
            listener.onGameStart();
        }
    }

    public static void onGameLoaded() {
        for (EngineListener listener : listeners) {
            listener.onGameLoaded();
        }
    }

    public static void onGameCompleted() {
        for (EngineListener listener : listeners) {
            listener.onGameCompleted();
        }
    }

    public static void onGameExit() {
        for (EngineListener listener : listeners) {
            listener.onGameExit();
        }
    }
}
