package com.jalnoren.interfaces;

/**
 * Told when an open-screen (splash) ad was preloaded.
 */
public interface IPreloadOpenScreenCallback {
}
