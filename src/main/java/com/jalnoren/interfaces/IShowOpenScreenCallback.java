package com.jalnoren.interfaces;

/**
 * Events of an open-screen (splash) ad; source names the ad platform.
 */
public interface IShowOpenScreenCallback {

    void onRequest(String source);

    void onCreate(String source);

    void onClick(String source);

    /** The user skipped the ad. */
    void onPass(String source);

    void onDismissed(String source);

    void onError(String source, String reason);
}
