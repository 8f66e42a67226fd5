/*
 * Counts consecutive failures per key in a concurrent map whose values hold the count and the time
 * of the latest failure. Keys are prefixed "show_", "request_" or "placement_", so the three kinds
 * never share a counter. Each save method increases one counter, and its matching reset method
 * removes it.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Consecutive failures of each placement and ad source (requests and shows); a success resets
 * them. Counts older than an hour are dropped.
 */
public class AdFailManager {
    private static final long HOUR_MS = 60 * 60 * 1000L;
    private static AdFailManager sInstance;
    private final Map<String, long[]> mFails = new ConcurrentHashMap<>();

    public static synchronized AdFailManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdFailManager();
        }
        return sInstance;
    }

    private void increase(String key) {
        // compute updates the key atomically; two failures give {2, time of the second}.
        mFails.compute(key, (k, value) -> value == null ? new long[]{1, System.currentTimeMillis()}
                : new long[]{value[0] + 1, System.currentTimeMillis()});
    }

    public void saveForSourceShowFail(int format, String placementId, String unitId) {
        increase("show_" + placementId + "_" + unitId);
    }

    public void resetSourceShowFail(String placementId, String unitId) {
        mFails.remove("show_" + placementId + "_" + unitId);
    }

    public void saveForAdSourceRequestFail(int format, String placementId, String unitId) {
        increase("request_" + placementId + "_" + unitId);
    }

    public void resetSourceRequestFail(String placementId, String unitId) {
        mFails.remove("request_" + placementId + "_" + unitId);
    }

    public void saveForPlacementRequestFail(int format, String placementId) {
        increase("placement_" + placementId);
    }

    public void resetPlacementRequestFail(String placementId) {
        mFails.remove("placement_" + placementId);
    }

    /**
     * Drops entries whose latest failure was at least an hour ago. A counter that keeps getting
     * failures therefore survives no matter how old its first failure is.
     */
    public void cleanUseLessData() {
        long now = System.currentTimeMillis();
        mFails.values().removeIf(value -> now - value[1] >= HOUR_MS);
    }
}
