package com.ralbetec.jalnoren.ad.core;

import java.util.HashMap;

/** The app's analytics, which records the own ads' events. */
public interface IAnalyticsEventRecorder {
    void startTrack(String eventCode, HashMap<String, String> attrs);

    void recordEvent(String eventCode, String adId, String packageName);
}
