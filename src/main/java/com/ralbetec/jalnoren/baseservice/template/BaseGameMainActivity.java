/*
 * Hosts the game screen: a black full-screen frame holds the view of the engine that EngineManager
 * has registered, and each lifecycle step and activity result is passed on to that view. Creation
 * runs in a set order: the view is added, the content is set, the view's own onCreate runs, then
 * engine listeners hear of the start, then modules hear that the home page was created. On resume
 * the view resumes before the modules are told. Key events reach the subclass hook before normal
 * dispatch, and every forward skips a null view, since no engine may be registered.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;

/**
 * The game screen: shows the engine's view, passes the activity lifecycle to it, tells the modules
 * that the home page was created and resumed, and lets the subclass intercept key events.
 */
public abstract class BaseGameMainActivity extends Activity {

    private BaseEngineView engineView;

    protected abstract int getEngineType();

    protected abstract float getGameRatio();

    protected abstract int getScreenWidth();

    protected abstract int getScreenHeight();

    protected abstract boolean isScreenVertical();

    public abstract void hideNavigation();

    public abstract SurfaceView getGameSurfaceView();

    /** Returning true swallows the key event. */
    protected boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    public BaseEngineView getEngineView() {
        return engineView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        // Null when EngineManager holds no engine; the screen then shows only the black frame.
        engineView = EngineManager.createEngineView(this);
        if (engineView != null) {
            // The subclass's engine type, ratio and screen size are only logged here; the view is
            // not sized by them.
            LogUtil.d("BaseGameMainActivity", "engine type " + getEngineType() + "/" + engineView.getEngineType()
                    + ", ratio " + getGameRatio() + ", screen " + getScreenWidth() + "x" + getScreenHeight());
            root.addView(engineView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
        // The view's onCreate runs only after setContentView, so the view is already in the
        // activity's content hierarchy.
        if (engineView != null) {
            engineView.onCreate(this);
        }
        // Listeners hear of the engine start only after the view was created, and modules only
        // after the listeners.
        EngineManager.onEngineStart();
        AppModuleManager.get().onHomePageCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (engineView != null) {
            engineView.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engineView != null) {
            engineView.onResume(this);
        }
        AppModuleManager.get().onHomePageResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the view before the superclass call, the reverse of start
        // and resume.
        if (engineView != null) {
            engineView.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (engineView != null) {
            engineView.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (engineView != null) {
            engineView.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engineView != null) {
            engineView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true from the hook consumes the event, so neither the superclass nor any view gets it.
        if (onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Hides the status and navigation bars (immersive full screen). */
    public void setSystemUiInVisibilityHide() {
        View decor = getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // IMMERSIVE_STICKY exists only from KitKat, so older devices get just the other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }
}
