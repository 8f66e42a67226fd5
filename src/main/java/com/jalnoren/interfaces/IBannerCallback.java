package com.jalnoren.interfaces;

/**
 * Events of a banner ad; source names the ad platform.
 */
public interface IBannerCallback {

    void onRequest(String source);

    void onExposure(String source);

    void onClick(String source);

    void onLeaveApp(String source);

    void onError(String source, String reason);

    void onDismiss(String source);
}
