package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.BitmapUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.io.IOException;

/**
 * File work for the game, off the UI thread; the game gets the outcome through its callback.
 */
public class BBFileManager {

    private static final BBFileManager INSTANCE = new BBFileManager();

    public static BBFileManager get() {
        return INSTANCE;
    }

    /**
     * Scales the image to width x height; the game gets (callbackName, "", pathOut), or "" in
     * place of the path when it failed.
     */
    public void imageScale(String pathIn, String pathOut, double width, double height, String callbackName) {
        ThreadManager.run(() -> {
            String result = pathOut;
            try {
                BitmapUtil.scaleImage(App.get(), pathIn, pathOut, (int) Math.round(width), (int) Math.round(height));
            } catch (IOException e) {
                LogUtil.e("BBFileManager", "scale " + pathIn + ": " + e);
                result = "";
            }
            EngineCallbackManager.gameCallback(callbackName, "", result);
        });
    }
}
