package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

/** What the app hears while an ad is on screen; one sub-interface per format. */
public interface BaseAdEventListener {
}
