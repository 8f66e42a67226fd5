/*
 * Holds, for each placement and scene, the placement config, the load param and the load manager
 * in three concurrent maps that share one key type. put fills the placement and param together and
 * putAdManager sets the manager separately. remove clears all three, so a new map added here must
 * be cleared in remove as well. One static instance serves the whole process.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** What the app is loading per (placement, scene): the placement, its param and its load manager. */
public class AdPlacementManager {
    private static final AdPlacementManager INSTANCE = new AdPlacementManager();
    private final ConcurrentHashMap<BaseAdManagerKey, AdPlacement> mPlacementMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, AdParam.Base> mParamMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<BaseAdManagerKey, BaseAdLoadManager> mManagerMap = new ConcurrentHashMap<>();

    public static AdPlacementManager getInstance() {
        return INSTANCE;
    }

    public BaseAdLoadManager getAdManager(String placementId, String scene) {
        return mManagerMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public void putAdManager(String placementId, String scene, BaseAdLoadManager manager) {
        mManagerMap.put(new BaseAdManagerKey(placementId, scene), manager);
    }

    public AdParam.Base getAdParam(String placementId, String scene) {
        return mParamMap.get(new BaseAdManagerKey(placementId, scene));
    }

    public AdPlacement getAdPlacement(String placementId, String scene) {
        return mPlacementMap.get(new BaseAdManagerKey(placementId, scene));
    }

    /** Records what a load of the placement uses. */
    public void put(String placementId, String scene, AdPlacement adPlacement, AdParam.Base param) {
        // put does not touch the manager map, so a manager set earlier for the same key stays
        // until remove.
        BaseAdManagerKey key = new BaseAdManagerKey(placementId, scene);
        mPlacementMap.put(key, adPlacement);
        mParamMap.put(key, param);
    }

    public void remove(String placementId, String scene) {
        BaseAdManagerKey key = new BaseAdManagerKey(placementId, scene);
        mPlacementMap.remove(key);
        mParamMap.remove(key);
        mManagerMap.remove(key);
    }

    /**
     * Returns the live map, not a copy, so writes through it change what getAdPlacement returns.
     */
    public ConcurrentHashMap<BaseAdManagerKey, AdPlacement> getAdPlacementMap() {
        return mPlacementMap;
    }

    /**
     * All three maps use this key. A null scene is stored as "", so (id, null) and (id, "") find
     * the same entries.
     */
    public static class BaseAdManagerKey {
        public final String placementId;
        public final String scene;

        public BaseAdManagerKey(String placementId, String scene) {
            this.placementId = placementId;
            this.scene = scene == null ? "" : scene;
        }

        /**
         * equals and hashCode use the same two fields, which lets a freshly built key find entries
         * stored under an equal one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BaseAdManagerKey)) return false;
            BaseAdManagerKey key = (BaseAdManagerKey) o;
            return Objects.equals(placementId, key.placementId) && Objects.equals(scene, key.scene);
        }

        @Override
        public int hashCode() {
            return Objects.hash(placementId, scene);
        }
    }
}
