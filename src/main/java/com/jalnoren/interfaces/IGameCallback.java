/*
 * Lets modules reach the game screen: its surface view, its padding, the home page and the
 * navigation bar.
 */
package com.jalnoren.interfaces;

import android.os.Bundle;
import android.view.SurfaceView;

import java.util.Map;

/**
 * What the game screen offers the modules.
 */
public interface IGameCallback {

    SurfaceView getGameSurfaceView();

    int getLeftPadding();

    void setGamePadding(int left, int top, int right, int bottom);

    Map<String, Object> getHomePageShowParams(boolean isExitVip);

    boolean showHomePage(boolean isExitVip, Bundle params);

    void hideNavigation();
}
