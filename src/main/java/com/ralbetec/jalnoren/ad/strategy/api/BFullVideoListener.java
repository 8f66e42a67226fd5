/*
 * Callbacks of a full-screen video ad: load, show, click, close, skip and video cached, besides
 * the inherited failure callback.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** The app's listener of a BFullVideo. */
public interface BFullVideoListener extends BBaseListener {
    void onLoad(BAdInfo adInfo);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);

    void onVideoCached(BAdInfo adInfo);
}
