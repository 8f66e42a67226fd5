/*
 * Stand-in for the Cocos2d-x engine library (org.cocos2dx.lib): the renderer. The real one calls
 * the native game; this one starts the stand-in game: on surface creation the game reports that it
 * started, and on its first frame that it loaded, as the game's native code does through the app's
 * EngineManager.
 */
package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import com.ralbetec.jalnoren.baseservice.engine.EngineManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

    private boolean started;
    private boolean loaded;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (!started) {
            started = true;
            EngineManager.onGameStart();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (started && !loaded) {
            loaded = true;
            EngineManager.onGameLoaded();
        }
    }
}
