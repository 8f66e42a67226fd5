package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

/**
 * Set-up of the Cocos2d-x engine: the channel and debug flag, then the engine's registration.
 */
public class BBCocos2dxConfig {

    private static String channel;
    private static boolean debug;

    public static void init(String appChannel, boolean isDebug) {
        channel = appChannel;
        debug = isDebug;
    }

    /** Registers the Cocos2d-x engine as the game engine. */
    public static void initCocos2dx() {
        LogUtil.d("BBCocos2dxConfig", "init cocos2dx, channel " + channel + ", debug " + debug);
        EngineManager.setEngine(Cocos2dxEngineImpl.getInstance());
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebug() {
        return debug;
    }
}
