package com.jalnoren.plugins.ad;

/**
 * 激励视频广告
 */
public interface IRewordVideo {

    boolean isLoaded();

    void load();

    void retryLoad();

    void show();

    void show(boolean isOpenNetworkValidation, boolean isOpenTrafficValidation);

    /** Whether reward videos are switched on for this app. */
    boolean isOpen();

    void stopSound();
}
