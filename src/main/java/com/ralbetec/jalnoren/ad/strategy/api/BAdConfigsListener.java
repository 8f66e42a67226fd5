package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.Map;

/**
 * Receives the placement config: the app-facing settings of each placement, and (in debug) the
 * placements themselves, both by placement id.
 */
public interface BAdConfigsListener {
    void success(Map<Integer, BPlacementConfig> placementConfigs, Map<Integer, AdPlacement> adPlacements);

    void onFail(AdError adError);

    /** The stored config was updated. */
    default void onSpUpdated() {
    }
}
