/*
 * An abstract FrameLayout that each engine subclasses to host the game. The game screen forwards
 * its Activity lifecycle through the on* methods and its results through onActivityResult.
 * Dialogs, GL-thread work and the surface view are left to each engine's implementation.
 */
package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The view an engine shows the game in; the game screen passes its lifecycle to it.
 */
public abstract class BaseEngineView extends FrameLayout {

    /**
     * This is the only constructor declared, so every subclass must pass a Context and an
     * AttributeSet through it.
     */
    public BaseEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showDialog(String title, String message);

    public abstract void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength);

    public abstract void runOnGLThread(Runnable runnable);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void release();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract SurfaceView getGameSurfaceView();

    /**
     * The listener is told through ISurfaceViewDestroyListener when the game surface goes away.
     */
    public abstract void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener);

    public abstract int getEngineType();
}
