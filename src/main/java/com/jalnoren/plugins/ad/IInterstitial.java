package com.jalnoren.plugins.ad;

/**
 * 插屏广告
 */
public interface IInterstitial {

    /** Reports that the game asked for an interstitial where its scene logic forbids one. */
    void entryAdSceneLogicError();

    boolean isLoaded();

    void load();

    boolean show(boolean isShowToast);
}
