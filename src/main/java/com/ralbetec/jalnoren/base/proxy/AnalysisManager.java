package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * The app's event recording, sent through the analytics service.
 */
public class AnalysisManager {

    public static AiolosAnalysisManager aiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    public static void recordEvent(String eventId) {
        aiolos().recordEvent(eventId);
    }

    public static void recordEvent(String eventId, String label) {
        aiolos().recordEvent(eventId, label);
    }

    /** The label and its value go as one label, "label_value". */
    public static void recordEvent(String eventId, String label, String value) {
        aiolos().recordEvent(eventId, label + "_" + value);
    }
}
