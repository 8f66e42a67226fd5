package com.jalnoren.app;

/**
 * App-wide start-up flags.
 */
public class AppGlobal {
    /** True when the game activity was preloaded behind the splash screen. */
    public static boolean preLoadEngine = false;
}
