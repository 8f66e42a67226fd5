package com.jalnoren.bean;

/**
 * 通用配置：各组件共用的开关，未下发时取默认值
 */
public class CommonConfig {
    private static final CommonConfig INSTANCE = new CommonConfig();

    /** Ads run their callbacks without the SDK's thread handler. */
    public boolean disable_ad_thread_handler;
    /** Days after the first install that the interstitial loading screen shows; 0 never, below 0 always. */
    public int interstitialLoadingDisplayDays = -1;
    /** The app wall leaves out its SVGA animations. */
    public boolean wallViewHideSvga;

    public static CommonConfig get() {
        return INSTANCE;
    }
}
