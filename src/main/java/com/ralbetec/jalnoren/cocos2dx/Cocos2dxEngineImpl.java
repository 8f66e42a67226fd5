/*
 * Eagerly created singleton IEngine that builds Cocos2dxContentView instances and forwards game
 * callbacks to native code through CallNative.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.content.Context;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;

public class Cocos2dxEngineImpl implements IEngine {
    private static Cocos2dxEngineImpl instance = new Cocos2dxEngineImpl();

    public static Cocos2dxEngineImpl getInstance() {
        return instance;
    }

    @Override
    public BaseEngineView createEngineView(Context context) {
        return new Cocos2dxContentView(context);
    }

    @Override
    public void gameCallback(String type) {
        CallNative.cocos2dCallback(type);
    }

    @Override
    public void gameCallback(String type, String data) {
        // The two-argument form passes an empty string as the major value to the three-argument
        // native call.
        CallNative.cocos2dCallback(type, "", data);
    }

    @Override
    public void gameCallback(String type, String major, String data) {
        CallNative.cocos2dCallback(type, major, data);
    }

    @Override
    public void commonGameCallback(String json) {
        // Every JSON payload is sent under the same fixed callback name.
        CallNative.commonCallback("BBCocos_CommonCallback", json);
    }
}
