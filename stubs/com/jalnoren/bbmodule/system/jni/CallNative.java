/*
 * Stand-in for the Cocos2d-x game's native side (libcocos2dcpp.so): in the real app these are JNI
 * natives into the game. Here each call is handed to the stand-in game, which keeps the messages
 * it received in order.
 */
package com.jalnoren.bbmodule.system.jni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallNative {

    /** What the game received, one entry a call: "name|arg1|arg2...". */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    private static void receive(String name, String... args) {
        StringBuilder sb = new StringBuilder(name);
        for (String arg : args) {
            sb.append('|').append(arg);
        }
        received.add(sb.toString());
    }

    public static void cocos2dCallback(String type) {
        receive("cocos2dCallback", type);
    }

    public static void cocos2dCallback(String type, String major, String data) {
        receive("cocos2dCallback", type, major, data);
    }

    public static void commonCallback(String name, String json) {
        receive("commonCallback", name, json);
    }

    public static void postNotification(String name) {
        receive("postNotification", name);
    }
}
