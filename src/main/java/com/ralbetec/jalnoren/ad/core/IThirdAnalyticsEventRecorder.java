package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** The app's third-party analytics. */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventId, Map<String, String> params);
}
