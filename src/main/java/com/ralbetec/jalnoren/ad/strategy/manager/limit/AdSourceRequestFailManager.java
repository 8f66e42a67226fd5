/*
 * Keeps the latest load-failure time of each ad source unit in a process-wide concurrent map; a
 * later failure overwrites the earlier one.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** When each ad source last failed to load. */
public class AdSourceRequestFailManager {
    private static final AdSourceRequestFailManager INSTANCE = new AdSourceRequestFailManager();
    private final Map<String, Long> mFailTimes = new ConcurrentHashMap<>();

    public static AdSourceRequestFailManager getInstance() {
        return INSTANCE;
    }

    public void putAdSourceRequestFailTime(String unitId, long time) {
        // A null id is ignored because ConcurrentHashMap does not accept null keys.
        if (unitId != null) {
            mFailTimes.put(unitId, time);
        }
    }
}
