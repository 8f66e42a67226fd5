package com.jalnoren.plugin.adbase.interstitial;

/**
 * The page that hosts the interstitial: the ad is over and the page may close.
 */
public interface InterstitialPageListener {
    void onFinish();
}
