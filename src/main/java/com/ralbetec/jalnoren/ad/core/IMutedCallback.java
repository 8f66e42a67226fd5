package com.ralbetec.jalnoren.ad.core;

/** Tells whether the ad's media plays muted. */
public interface IMutedCallback {
    boolean isMuted();
}
