package com.ralbetec.jalnoren.engine.template;

/**
 * Told when the game's surface view is destroyed.
 */
public interface ISurfaceViewDestroyListener {

    void onSurfaceViewDestroyed();
}
