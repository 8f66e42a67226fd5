/*
 * Keeps one process-wide cache of loaded ads, grouped first by placement id and scene and then by
 * ad unit id and hybrid type, plus two side maps that hold beans for later reporting. addCache
 * stores one bean per unit. The lookups keep only units listed in the placement's current
 * configuration whose beans still report isLoaded, rank them by priority and price, break top-tier
 * ties by bidding type or a weighted random pick, and record a second price on the winner. When a
 * placement allows it, a miss falls back to other placements' caches. Most methods that touch the
 * main cache lock on the singleton, while the tracking maps rely on ConcurrentHashMap alone.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    /**
     * Tag passed to LogUtil for the cache's own log lines; some lines log under "per" or with no
     * tag instead.
     */
    private static final String TAG = "Cache";

    /**
     * Main cache: the outer key is placement id plus scene and the inner key is unit id plus
     * hybrid type, so one placement and scene holds at most one bean per unit and type. It is
     * assigned once in the constructor, and addCache creates the inner maps lazily.
     */
    private volatile ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMap;

    /**
     * Created lazily by getInstance; every synchronized block below locks on this single object.
     */
    private static AdCacheManager sIntance;

    private AdCacheManager() {
        cacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized on the class so two first callers cannot each build an instance.
     */
    public static synchronized AdCacheManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdCacheManager();
        }
        return sIntance;
    }

    /**
     * 把带下来的相同placementId的缓存清除
     * @param placementId
     * @param scene
     */
    public void clearCache(String placementId, String scene) {
        // Clears the main entry and both tracking entries for the same placement and scene under
        // one lock. An empty or null placementId leaves all three maps untouched.
        synchronized (AdCacheManager.this) {
            AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
            if (!TextUtils.isEmpty(placementId) && cacheMap.containsKey(key)) {
                cacheMap.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfoForNative.containsKey(key)) {
                cacheMapForTrackingInfoForNative.remove(key);
            }
            if (!TextUtils.isEmpty(placementId) && cacheMapForTrackingInfo.containsKey(key)) {
                cacheMapForTrackingInfo.remove(key);
            }
        }
    }

    /**
     * Tracking beans for native ads, keyed by the AdNativeBean itself, so a lookup depends on that
     * class's equals and hashCode.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<AdNativeBean, AdCacheBean>> cacheMapForTrackingInfoForNative = new ConcurrentHashMap<>();

    /**
     * Tracking beans for non-native ads, keyed like the main cache. They are kept apart from
     * cacheMap, so removing a unit from the main cache leaves its tracking bean in place; only
     * clearCache drops both.
     */
    private ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, ConcurrentHashMap<Key, AdCacheBean>> cacheMapForTrackingInfo = new ConcurrentHashMap<>();

    /**
     * 修改优先级
     * @param placementId
     * @param scene
     * @param setOrUnset
     */
    public void modifyPriority(String placementId, String scene, boolean setOrUnset) {
        // Sets the priority of each cached MANGGUO unit for this placement and scene to 10 or 0.
        // The change is made on the AdUnit held by each bean's helper, so any later ranking that
        // reads that same object sees it; because priority is compared before price, 10 ranks such
        // a unit ahead of units at priority 0 to 9 whatever their price.
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheMap = getCacheAdCacheBeanMap(placementId, scene);
            // No entry or an empty map means there is nothing to change.
            if (cacheMap == null || cacheMap.isEmpty()) {
                return;
            }
            Collection<AdCacheBean> adCacheBeanList = cacheMap.values();
            for (AdCacheBean adCacheBean : adCacheBeanList) {
                if (adCacheBean == null) {
                    continue;
                }
                // Beans without a helper or unit are skipped rather than failing the loop.
                if (adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getAdUnit() == null) {
                    continue;
                }
                AdPlacement.AdUnit adUnit = adCacheBean.getBaseHelper().getAdUnit();
                if (adUnit != null && AdProviderType.MANGGUO.equals(adUnit.getAdProviderType())) {
                    LogUtil.iP(placementId, () -> "modifyPriority setOrUnSet:" + setOrUnset + ", adUnit:" + adUnit);
                    adUnit.setPriority(setOrUnset ? 10 : 0);
                }
            }
        }
    }

    /**
     * 保存用于上报的缓存信息
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param hybridType
     * @param nativeBean
     * @param adCacheBean
     */
    public void saveAdCacheBeanForTrackingInfo(String placementId, String scene, String adUnitId, int hybridType, AdNativeBean nativeBean, AdCacheBean adCacheBean) {
        // Tracking info has no lock. putIfAbsent keeps a single inner map per placement and scene,
        // so concurrent saves share it.
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        // A null nativeBean selects the non-native map keyed by unit id and hybrid type; otherwise
        // the native bean is the key. A later save under the same key replaces the earlier bean.
        if (nativeBean == null) {
            ConcurrentHashMap<Key, AdCacheBean> cacheMap = new ConcurrentHashMap<>();
            ConcurrentHashMap<Key, AdCacheBean> existing = cacheMapForTrackingInfo.putIfAbsent(key, cacheMap);
            if (existing != null) {
                cacheMap = existing;
            }
            Key saveKey = new Key(adUnitId, hybridType);
            cacheMap.put(saveKey, adCacheBean);
        } else {
            ConcurrentHashMap<AdNativeBean, AdCacheBean> cacheMap = new ConcurrentHashMap<>();
            ConcurrentHashMap<AdNativeBean, AdCacheBean> existing = cacheMapForTrackingInfoForNative.putIfAbsent(key, cacheMap);
            if (existing != null) {
                cacheMap = existing;
            }
            cacheMap.put(nativeBean, adCacheBean);
        }
    }

    /**
     * Reads and removes in one step, so each saved tracking bean is handed out at most once and a
     * second identical call returns null. The same nativeBean-null test used when saving picks the
     * map, and a null adUnitId on the non-native path returns null without touching the map.
     */
    public AdCacheBean getTrackingInfoAndRemove(String placementId, String scene, String adUnitId, int hybridType, AdNativeBean nativeBean) {
        AdPlacementManager.BaseAdManagerKey key = new AdPlacementManager.BaseAdManagerKey(placementId, scene);
        if (nativeBean == null) {
            ConcurrentHashMap<Key, AdCacheBean> trackingMap = cacheMapForTrackingInfo.get(key);
            if (trackingMap == null) {
                return null;
            }
            if (adUnitId != null) {
                Key getKey = new Key(adUnitId, hybridType);
                return trackingMap.remove(getKey);
            }
            return null;
        } else {
            ConcurrentHashMap<AdNativeBean, AdCacheBean> trackingMap = cacheMapForTrackingInfoForNative.get(key);
            if (trackingMap == null) {
                return null;
            }
            return trackingMap.remove(nativeBean);
        }
    }

    /**
     * 强制移除该adUnit的缓存
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param bidRate
     */
    public void removeCacheForce(String placementId, String scene, String adUnitId, int bidRate) {
        // Removes the bean for one unit only. bidRate fills the Key's hybridType slot, so it must
        // equal the hybrid type addCache stored the bean under. An empty unit or placement id does
        // nothing, and the tracking maps are untouched.
        synchronized (AdCacheManager.this) {
            if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(placementId)) {
                return;
            }
            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (cacheInfoMap == null || cacheInfoMap.isEmpty()) {
                return;
            }
            Key key = new Key(adUnitId, bidRate);
            if (cacheInfoMap.containsKey(key)) {
                cacheInfoMap.remove(key);
            }
        }
    }

    /**
     * 当把不再使用的ADC对象已经移除，但是该adUnit缓存里面仍存在，就删除掉该cache
     * @param placementId
     * @param scene
     * @param adUnitId
     * @param bidRate
     */
    public void removeCacheWhenNativeBeanListIsEmpty(String placementId, String scene, String adUnitId, int bidRate) {
        // Unlike removeCacheForce, this drops the bean only when its ad object list is null or
        // empty, so a unit still holding ads keeps its entry. Only adUnitId is checked for
        // emptiness; placementId is used as given.
        synchronized (AdCacheManager.this) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (cacheInfoMap == null || cacheInfoMap.isEmpty()) {
                return;
            }
            Key key = new Key(adUnitId, bidRate);
            if (cacheInfoMap.containsKey(key)) {
                AdCacheBean adCacheBean = cacheInfoMap.get(key);
                List<AdNativeBean> adObjectList = adCacheBean.getAdObjectList();
                if (adObjectList == null || adObjectList.isEmpty()) {
                    LogUtil.iP(placementId, TAG, () -> "AdCacheManager removeCache, adUnitId:" + adUnitId);
                    cacheInfoMap.remove(key);
                }
            }
        }
    }

    /**
     * Stores a fresh bean for the helper's unit, replacing any earlier bean under the same unit id
     * and hybrid type. The bean records the current time as its update time along with cacheTime;
     * isLoaded, which every lookup here calls, later decides whether the bean still counts.
     */
    public void addCache(String placementId, String scene, BaseHelper baseHelper, AdParam.Base param, AdPlacement.AdUnit adUnit, long cacheTime, List<AdNativeBean> adObjectList) {
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            AdPlacement.AdUnit thisAdUnit = baseHelper.getAdUnit();
            // A helper that already carries a unit keeps it, and that unit forms the key. The
            // adUnit argument is used only when the helper has none, and it is then set on the
            // helper so that later priority changes and price reads find it.
            if (thisAdUnit == null) {
                baseHelper.setAdUnit(adUnit);
                thisAdUnit = adUnit;
            }
            // The first bean for this placement and scene creates its inner map.
            if (cacheInfoMap == null) {
                cacheInfoMap = new ConcurrentHashMap<>();
                cacheMap.put(new AdPlacementManager.BaseAdManagerKey(placementId, scene), cacheInfoMap);
            }
            AdCacheBean adCacheBean = new AdCacheBean();
            adCacheBean.setParam(param);
            adCacheBean.setBaseHelper(baseHelper);
            adCacheBean.setUpdateTime(System.currentTimeMillis());
            adCacheBean.setCacheTime(cacheTime);
            adCacheBean.setAdObjectList(adObjectList);
            Key key = new Key(thisAdUnit.unitId, thisAdUnit.getHybridType());
            cacheInfoMap.put(key, adCacheBean);
        }
    }

    /**
     * Looks in the own placement first. A missing placement config, or one that disables sharing,
     * returns the own result even if it is null; otherwise a miss falls back to the first hit
     * among other placements. Example: the own cache has no loaded bean, sharing is allowed and
     * placement B holds one, so B's bean is returned.
     */
    public AdCacheBean getCache(String placementId, String scene) {
        synchronized (AdCacheManager.this) {
            AdCacheBean cacheBean = getCacheFromPlacementId(placementId, scene);
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
            if (adPlacement == null || adPlacement.isDisableCacheInOtherPlacement()) {
                return cacheBean;
            }
            if (cacheBean != null) {
                return cacheBean;
            }
            //最后查下其他的placementId的cache
            LogUtil.eP(placementId, () -> "getCacheFromOtherPlacementId");
            return getCacheFromOtherPlacementId(placementId, scene);
        }
    }

    /**
     * Shorthand that keeps units of bidding type 2 among the candidates.
     */
    private AdCacheBean getCacheFromPlacementId(String placementId, String scene) {
        return getCacheFromPlacementId(placementId, false, scene);
    }

    /**
     * Filters like getCacheFromPlacementId but returns the whole ranked list with the chosen bean
     * first. It returns null when the id is empty, the placement is not configured or nothing was
     * cached for it, and an empty list when no configured unit has a loaded bean.
     */
    public List<AdCacheBean> getAllCacheFromPlacementId(String placementId, boolean goAllWay, String scene) {
        synchronized (AdCacheManager.this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            }
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
            if (adPlacement == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (cacheInfoMap == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                return null;
            }
            // Only units in the placement's current config are looked up, so a cached bean for a
            // unit no longer listed is never returned from here.
            List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();
            if (adPlacement.getAdUnitList() != null) {
                adUnitList.addAll(adPlacement.getAdUnitList());
            }
            List<AdCacheBean> availableAdCache = new ArrayList<>();
            Map<AdPlacement.AdUnit, AdCacheBean> map = new HashMap<>();
            if (!adUnitList.isEmpty()) {
                for (int i = 0; i < adUnitList.size(); i++) {
                    AdPlacement.AdUnit adUnit = adUnitList.get(i);
                    if (adUnit == null) {
                        continue;
                    }
                    // With goAllWay, units of bidding type 2 are left out of both the candidate
                    // list and the ranking map.
                    if (goAllWay && adUnit.getBiddingType() == 2) {
                        continue;
                    }
                    Key key = new Key(adUnit.unitId, adUnit.getHybridType());
                    AdCacheBean adCacheInfo = null;
                    if (cacheInfoMap.containsKey(key)) {
                        adCacheInfo = cacheInfoMap.get(key);
                    }
                    if (adCacheInfo == null) {
                        continue;
                    }
                    // A bean failing isLoaded stays in the cache; only this lookup skips it.
                    if (adCacheInfo.isLoaded(placementId)) {
                        map.put(adUnit, adCacheInfo);
                        availableAdCache.add(adCacheInfo);
                    } else {
                        //缓存失效
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                    }
                }
            }

            // map pairs each configured unit with its bean, and getMaxPriceList ranks the beans by
            // that unit's priority and price.
            Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, map);
            if (getAdCacheBeanWithPriceAndWeight == null) {
                return new ArrayList<>();
            }
            AdCacheBean adCacheBean = getAdCacheBeanWithPriceAndWeight.first;
            List<AdCacheBean> list = getAdCacheBeanWithPriceAndWeight.second;
            LogUtil.iP(placementId, "per", () -> "缓存里获取到最高价的是 ：" + adCacheBean.getBaseHelper().getAdUnit());
            // The chosen bean need not be first in the ranked list when a tie was broken by
            // bidding type or weight. A swap, not a move, brings it to the front. Example: ranked
            // [A, B, C] with B chosen gives [B, A, C].
            if (adCacheBean != null && list != null) {
                int index = list.indexOf(adCacheBean);
                if (index != -1 && index != 0) {//表示获取到不是最高价的
                    Collections.swap(list, 0, index);
                    for (AdCacheBean adCacheBean1 : list) {
                        if (adCacheBean1 == null) {
                            continue;
                        }
                        if (adCacheBean1.getBaseHelper() == null || adCacheBean1.getBaseHelper().getAdUnit() == null) {
                            continue;
                        }
                        LogUtil.iP(placementId, "per", () ->
                                "重新排序后 adUnit:" + adCacheBean1.getBaseHelper().getAdUnit());
                    }
                }
                return list;
            }
            return new ArrayList<>();
        }
    }

    /**
     * Returns only the single chosen bean. When several units competed, ranking has already set a
     * second price on that cached bean itself.
     */
    public AdCacheBean getCacheFromPlacementId(String placementId, boolean goAllWay, String scene) {
        synchronized (AdCacheManager.this) {
            if (TextUtils.isEmpty(placementId)) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId placementId empty");
                return null;
            }
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
            if (adPlacement == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adPlacement is null");
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (cacheInfoMap == null) {
                LogUtil.eP(placementId, () -> "getCacheFromPlacementId adCacheInfoMap is null");
                return null;
            }
            List<AdPlacement.AdUnit> adUnitList = new ArrayList<>();
            if (adPlacement.getAdUnitList() != null) {
                adUnitList.addAll(adPlacement.getAdUnitList());
            }
            List<AdCacheBean> availableAdCache = new ArrayList<>();
            Map<AdPlacement.AdUnit, AdCacheBean> map = new HashMap<>();
            if (!adUnitList.isEmpty()) {
                for (int i = 0; i < adUnitList.size(); i++) {
                    AdPlacement.AdUnit adUnit = adUnitList.get(i);
                    if (adUnit == null) {
                        continue;
                    }
                    if (goAllWay && adUnit.getBiddingType() == 2) {
                        continue;
                    }
                    Key key = new Key(adUnit.unitId, adUnit.getHybridType());
                    AdCacheBean adCacheInfo = null;
                    if (cacheInfoMap.containsKey(key)) {
                        adCacheInfo = cacheInfoMap.get(key);
                    }
                    if (adCacheInfo == null) {
                        continue;
                    }
                    if (adCacheInfo.isLoaded(placementId)) {
                        map.put(adUnit, adCacheInfo);
                        availableAdCache.add(adCacheInfo);
                    } else {
                        //缓存失效
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromPlacementId adCacheInfo.isLoaded() false");
                    }
                }
            }

            Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight = getAdCacheBeanWithPriceAndWeight(placementId, availableAdCache, map);
            if (getAdCacheBeanWithPriceAndWeight != null) {
                return getAdCacheBeanWithPriceAndWeight.first;
            } else {
                return null;
            }
        }
    }

    /**
     * Not synchronized, and it returns the live inner map, so callers read and change the cache
     * directly; modifyPriority calls it while holding the lock.
     */
    public ConcurrentHashMap<Key, AdCacheBean> getCacheAdCacheBeanMap(String placementId, String scene) {
        return cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
    }

    //查询其他placementId缓存cache
    private AdCacheBean getCacheFromOtherPlacementId(String placementId, String scene) {
        // Walks the placement config keys rather than the cache keys, skips every key with the
        // same placement id, and looks each one up under the caller's scene rather than the key's
        // own scene. ConcurrentHashMap gives no iteration order, so which placement wins among
        // several hits is not fixed.
        synchronized (AdCacheManager.this) {
            ConcurrentHashMap<AdPlacementManager.BaseAdManagerKey, AdPlacement> adPlacementMap = AdPlacementManager.getInstance().getAdPlacementMap();
            if (adPlacementMap == null) {
                return null;
            }
            Iterator<AdPlacementManager.BaseAdManagerKey> it = adPlacementMap.keySet().iterator();
            while (it.hasNext()) {
                AdPlacementManager.BaseAdManagerKey key = it.next();
                String place = key.placementId;
                if (place == null) continue;
                if (!place.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementId(place, scene);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementId adCacheBean:" + adCacheBean);
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    //查询其他placementId缓存cache
    private AdCacheBean getCacheFromOtherPlacementIdAndAdUnit(String placementId, AdPlacement.AdUnit adUnit) {
        // Unlike the scene-based fallback, this walks the cache's own keys, uses each key's scene,
        // and asks only for the exact unit id and hybrid type given.
        synchronized (AdCacheManager.this) {
            Iterator<AdPlacementManager.BaseAdManagerKey> it = cacheMap.keySet().iterator();
            while (it.hasNext()) {
                AdPlacementManager.BaseAdManagerKey key = it.next();
                String place = key.placementId;
                String scene = key.scene;
                if (place == null) continue;
                if (!place.equals(placementId)) {
                    AdCacheBean adCacheBean = getCacheFromPlacementIdAndAdUnit(place, scene, adUnit);
                    if (adCacheBean != null) {
                        LogUtil.iP(placementId, TAG, () -> "getCacheFromOtherPlacementIdAndAdUnit adCacheBean:" + adCacheBean);
                        return adCacheBean;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Looks up one unit directly, without the placement config or ranking, so no second price is
     * set. A bean that is present but fails isLoaded gives null.
     */
    private AdCacheBean getCacheFromPlacementIdAndAdUnit(String placementId, String scene, AdPlacement.AdUnit adUnit) {
        synchronized (AdCacheManager.this) {
            if (adUnit == null || adUnit.unitId == null) {
                return null;
            }
            ConcurrentHashMap<Key, AdCacheBean> cacheInfoMap = cacheMap.get(new AdPlacementManager.BaseAdManagerKey(placementId, scene));
            if (cacheInfoMap == null) {
                return null;
            }
            //如果指定的获取到了
            Key key = new Key(adUnit.unitId, adUnit.getHybridType());
            AdCacheBean adCacheBean = cacheInfoMap.get(key);
            if (adCacheBean == null) {
                return null;
            }
            if (adCacheBean.isLoaded(placementId)) {
                return adCacheBean;
            }
            return null;
        }
    }

    /**
     * Uses the same own-first, fallback-if-allowed order as getCache, but for one specific unit.
     * This method holds no lock itself; each call below locks separately, so the cache can change
     * between the own lookup and the fallback.
     */
    public AdCacheBean queryCacheIfExist(String placementId, AdPlacement.AdUnit adUnit, String scene) {
        //优先拿自己的
        AdCacheBean cacheBean = getCacheFromPlacementIdAndAdUnit(placementId, scene, adUnit);
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(placementId, scene);
        if (adPlacement == null || adPlacement.isDisableCacheInOtherPlacement()) {
            return cacheBean;
        }
        if (cacheBean != null) {
            return cacheBean;
        }
        //最后查下其他的placementId的cache
        return getCacheFromOtherPlacementIdAndAdUnit(placementId, adUnit);
    }

    /**
     * 获取缓存中价格最高的
     * @param placementId
     * @param availableAdCache
     * @param map
     * @return
     */
    private Pair<AdCacheBean, List<AdCacheBean>> getAdCacheBeanWithPriceAndWeight(String placementId, List<AdCacheBean> availableAdCache, Map<AdPlacement.AdUnit, AdCacheBean> map) {
        // Returns the chosen bean paired with all candidates in ranked order, or null when there
        // are none.
        if (availableAdCache.isEmpty()) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.isEmpty()");
            return null;
        }
        // A single candidate is returned as it is, with no second price set.
        if (availableAdCache.size() == 1) {
            AdCacheBean adCacheBean = availableAdCache.get(0);
            if (availableAdCache.get(0) != null && availableAdCache.get(0).getBaseHelper() != null && availableAdCache.get(0).getBaseHelper().getAdUnit() != null) {
                LogUtil.iP(placementId, TAG, () -> "getAdCacheBeanWithPriceAndWeight availableAdCache.size() == 1,adUnit:" + availableAdCache.get(0).getBaseHelper().getAdUnit());
            }
            return new Pair<>(adCacheBean, availableAdCache);
        }
        //找到所有优先级最高的
        List<AdPlacement.AdUnit> adUnitListWithHighPrice = new ArrayList<>();
        //找到所有优先级最高最高的AdCacheBean
        List<AdCacheBean> adCacheBeanListWithHighPrice = new ArrayList<>();
        //所有缓存内的寻找优先级最高的adunit
        List<AdCacheBean> allAdCacheBeanListWithHighPrice = new ArrayList<>();
        // Fills the top tier, with units and beans in matching order, and the full list ranked by
        // priority and then price.
        getMaxPriceList(map, adUnitListWithHighPrice, adCacheBeanListWithHighPrice, allAdCacheBeanListWithHighPrice);
        if (LogUtil.isDebug()) {
            for (AdCacheBean adCacheBean : allAdCacheBeanListWithHighPrice) {
                if (adCacheBean == null) {
                    continue;
                }
                if (adCacheBean.getBaseHelper() == null || adCacheBean.getBaseHelper().getAdUnit() == null) {
                    continue;
                }
                LogUtil.iP(placementId, "per", () -> "getAdCacheBeanWithPriceAndWeight high price adUnit:" + adCacheBean.getBaseHelper().getAdUnit());
            }
        }
        AdCacheBean adCacheBeanWithCalculate = allAdCacheBeanListWithHighPrice.get(0);//allAdCacheBeanListWithHighPrice肯定不为空且至少有两个值
        if (adCacheBeanWithCalculate != null) {
            // The top tier applies a MANGGUO tie-break that the sort does not, so the sort's first
            // bean can fall outside the tier. That case goes to the else branch below, which keeps
            // the sort's first.
            int targetAdCacheBeanIndex = adCacheBeanListWithHighPrice.indexOf(adCacheBeanWithCalculate);
            if (targetAdCacheBeanIndex != -1) {
                // A one-bean tier wins outright and is charged the price of the next ranked unit.
                // Example: ranked prices 8.0, 6.5 and 3.0 at equal priority give a second price of
                // 6.5.
                if (adCacheBeanListWithHighPrice.size() == 1) {
                    if (allAdCacheBeanListWithHighPrice.size() > 1) {
                        AdCacheBean adCacheBeanSecond = allAdCacheBeanListWithHighPrice.get(1);
                        float price = (adCacheBeanSecond == null || adCacheBeanSecond.getBaseHelper() == null || adCacheBeanSecond.getBaseHelper().getAdUnit() == null)
                                ? 0 : adCacheBeanSecond.getBaseHelper().getAdUnit().getPrice();
                        adCacheBeanWithCalculate.setSecondPrice(price);
                    }
                    return new Pair<>(adCacheBeanWithCalculate, allAdCacheBeanListWithHighPrice);
                }
                //找到是否有竞价
                AdCacheBean adCacheBeanWithBidding = null;
                // Within a tier of equal priority and price, the first bean whose unit has bidding
                // type 2 wins. A bean whose helper or unit is missing throws inside the try and is
                // only skipped.
                for (AdCacheBean adCacheBean : adCacheBeanListWithHighPrice) {
                    try {
                        AdPlacement.AdUnit curAdUnit = adCacheBean.getBaseHelper().getAdUnit();
                        if (curAdUnit.getBiddingType() == 2) {
                            adCacheBeanWithBidding = adCacheBean;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (adCacheBeanWithBidding == null) {
                    // With no such bean, one is drawn from the tier by weight.
                    adCacheBeanWithCalculate = getAdCacheWithWeight(placementId, adUnitListWithHighPrice, adCacheBeanListWithHighPrice);
                } else {
                    adCacheBeanWithCalculate = adCacheBeanWithBidding;
                }
                AdCacheBean adCacheBeanSecond = null;
                // Second price for a tie: when lower-ranked units exist, it is the first unit
                // below the tier, found at the index equal to the tier size. Example: A and B tied
                // at 5.0 with C at 3.0 gives 3.0. When every candidate is in the tier, it is the
                // other tied unit's price at index 1.
                if (allAdCacheBeanListWithHighPrice.size() > adCacheBeanListWithHighPrice.size()) {
                    //有第二级优先级
                    if (adCacheBeanListWithHighPrice.size() > 1) {
                        //所有有两个及两个以上优先级相等则从里面获取第二价
                        adCacheBeanSecond = allAdCacheBeanListWithHighPrice.get(adCacheBeanListWithHighPrice.size());
                    }
                } else if (allAdCacheBeanListWithHighPrice.size() > 1) {
                    //所有只有最高优先级则获取所有adunit里面的第二级
                    adCacheBeanSecond = allAdCacheBeanListWithHighPrice.get(1);
                }
                // A missing bean, helper or unit counts as price 0.
                float price = (adCacheBeanSecond == null || adCacheBeanSecond.getBaseHelper() == null || adCacheBeanSecond.getBaseHelper().getAdUnit() == null)
                        ? 0 : adCacheBeanSecond.getBaseHelper().getAdUnit().getPrice();
                adCacheBeanWithCalculate.setSecondPrice(price);
                return new Pair<>(adCacheBeanWithCalculate, allAdCacheBeanListWithHighPrice);
            } else {
                // For a candidate outside the tier, the sort's first is kept and charged the next
                // ranked price.
                if (allAdCacheBeanListWithHighPrice.size() > 1) {
                    AdCacheBean adCacheBeanSecond = allAdCacheBeanListWithHighPrice.get(1);
                    float price = (adCacheBeanSecond == null || adCacheBeanSecond.getBaseHelper() == null || adCacheBeanSecond.getBaseHelper().getAdUnit() == null)
                            ? 0 : adCacheBeanSecond.getBaseHelper().getAdUnit().getPrice();
                    adCacheBeanWithCalculate.setSecondPrice(price);
                }
                return new Pair<>(adCacheBeanWithCalculate, allAdCacheBeanListWithHighPrice);
            }
        } else {
            return null;
        }
    }

    /**
     * 价格最高的列表
     *
     * @param map
     * @param adUnitListWithHighPriority
     * @param adCacheBeanListWithHighPriority 优先级最高的
     * @param allAdCacheBeanListWithhighPrice 所有
     */
    public static void getMaxPriceList(Map<AdPlacement.AdUnit, AdCacheBean> map, List<AdPlacement.AdUnit> adUnitListWithHighPriority, List<AdCacheBean> adCacheBeanListWithHighPriority, List<AdCacheBean> allAdCacheBeanListWithhighPrice) {
        // Starting at price -1 and priority 0 lets a unit with priority above 0, or priority 0 and
        // a price above -1, become the best. A unit below priority 0 never joins the tier, because
        // maxPriority only rises.
        float maxPrice = -1;
        int maxPriority = 0;
        AdProviderType adProviderType = null;

        for (AdPlacement.AdUnit unit : map.keySet()) {
            // A unit replaces the best on higher priority, on equal priority with a higher price,
            // or on an exact tie when it is MANGGUO and the best is not. The tier lists are then
            // cleared and restart with it.
            if (unit.getPriority() > maxPriority
                    || (unit.getPriority() == maxPriority && unit.getPrice() > maxPrice)
                    || (unit.getPriority() == maxPriority && unit.getPrice() == maxPrice && adProviderType != AdProviderType.MANGGUO && unit.getAdProviderType() == AdProviderType.MANGGUO)) {
                maxPrice = unit.getPrice();
                adProviderType = unit.getAdProviderType();
                maxPriority = unit.getPriority();
                adUnitListWithHighPriority.clear();
                adCacheBeanListWithHighPriority.clear();
            } else if (unit.getPriority() != maxPriority || unit.getPrice() != maxPrice
                    || (adProviderType == AdProviderType.MANGGUO && unit.getAdProviderType() != AdProviderType.MANGGUO)) {
                // 低于当前最高的不加入
                continue;
            }
            // Both tier lists grow together, so index i in one matches index i in the other, which
            // getAdCacheWithWeight relies on.
            adUnitListWithHighPriority.add(unit);
            adCacheBeanListWithHighPriority.add(map.get(unit));
        }

        // The full ranking covers every unit in the map, not just the tier, and ignores provider
        // type.
        List<AdPlacement.AdUnit> tempList = new ArrayList<>();
        tempList.addAll(map.keySet());
        Collections.sort(tempList, new Comparator<AdPlacement.AdUnit>() {
            public int compare(AdPlacement.AdUnit t0, AdPlacement.AdUnit t1) {
                final int ratio = 1000000;
                final int subRatio = (int) (100000 * 1.0f);
                // A null unit compares equal to everything.
                if (t0 == null) {
                    return 0;
                }
                if (t1 == null) {
                    return 0;
                }
                // Sort key is priority first, price second: any priority gap outweighs any price
                // gap. Example: priority 1 at price 2.0 sorts ahead of priority 0 at price 9.5.
                // Prices are compared to 1/100000; units whose prices differ by less than that
                // compare equal and keep their iteration order.
                int byPriority = Integer.compare(t1.getPriority(), t0.getPriority());
                if (byPriority != 0) {
                    // Scaling by 1000000 keeps the sign of the priority gap, which is all the sort
                    // uses.
                    return ratio * byPriority;
                }
                return (int) ((t1.getPrice() - t0.getPrice()) * subRatio);
            }
        });
        // Beans are added in ranked order, skipping null units.
        for (AdPlacement.AdUnit unit : tempList) {
            if (unit == null) {
                continue;
            }
            allAdCacheBeanListWithhighPrice.add(map.get(unit));
        }
        return;
    }

    /**
     * 从列表中按照权重获取
     *
     * @param placementId
     * @param adUnitList
     * @param adCacheBeanList
     * @return
     */
    public static AdCacheBean getAdCacheWithWeight(String placementId, List<AdPlacement.AdUnit> adUnitList, List<AdCacheBean> adCacheBeanList) {
        // WeightHelper picks a unit at random by weight, and that unit's position in the unit list
        // selects the bean at the same position in the parallel bean list. A unit not found there,
        // or an index past the end of the bean list, gives null.
        WeightHelper<AdPlacement.AdUnit> adUnitWeightHelper = new WeightHelper<>();
        AdPlacement.AdUnit zongheAdUnit = adUnitWeightHelper.getRandomWithWeight(adUnitList);
        int index = adUnitList.indexOf(zongheAdUnit);
        if (index > -1 && adCacheBeanList.size() > index) {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit:" + adCacheBeanList.get(index));
            return adCacheBeanList.get(index);
        } else {
            LogUtil.iP(placementId, TAG, () -> "getAdCacheWithWeight adUnit is null,index:" + index + ",availablAdCache.size():" + adCacheBeanList.size());
            return null;
        }
    }

    /**
     * Inner cache key of unit id plus hybrid type, so one unit id can hold separate beans for
     * different hybrid types.
     */
    public static class Key {
        public String adUnitId;
        public int hybridType;

        public Key(String adUnitId, int hybridType) {
            this.adUnitId = adUnitId;
            this.hybridType = hybridType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Key key = (Key) o;
            // Objects.equals lets a null unit id match another null id, and hashCode uses the same
            // two fields so equal keys hash alike.
            return hybridType == key.hybridType && Objects.equals(adUnitId, key.adUnitId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(adUnitId, hybridType);
        }
    }
}
