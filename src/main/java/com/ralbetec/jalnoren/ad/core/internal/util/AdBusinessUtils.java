/*
 * Builds the param objects that single ad units load with, starting from a placement's param.
 * getParamFromAdUnit clones the placement param for one unit, puts the clone in the placement's
 * dest list and links it back through parentParam. At show time, copyParamForReferenceType hands
 * the view references set on the placement param to that clone. convertBaseToNative turns a
 * non-native param into a native one with the same settings, and isPriceC2SMode decides per unit
 * whether client-side bidding applies.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;

/** How a placement's param becomes each unit's param, and the params of wrapped formats. */
public class AdBusinessUtils {

    /** Whether this network bids on the client (asks its price before loading). */
    public static boolean isPriceC2SMode(Class<?> paramClass, AdProviderType adProviderType, int hybridType) {
        // Only the network and hybrid type decide the result: an INMOBI unit with
        // HYBRID_TYPE_ORGIN gives true, and any other network or hybrid type gives false.
        return adProviderType == AdProviderType.INMOBI && hybridType == AdParam.Base.HYBRID_TYPE_ORGIN;
    }

    /** The native param that renders a banner, splash, interstitial ... from a native ad. */
    public static AdParam.Native convertBaseToNative(AdParam.Base base) {
        AdParam.Native nativeParam = new AdParam.Native();
        // A null base still gives a new, empty native param instead of null, so callers can use
        // the result without a check.
        if (base == null) {
            return nativeParam;
        }
        // Settings are copied one by one, so a setting added to AdParam.Base reaches the native
        // param only once it is listed here.
        nativeParam.setPlacementId(base.getPlacementId());
        nativeParam.setScene(base.getScene());
        nativeParam.setAdProviderType(base.getAdProviderType());
        nativeParam.setAdUnitId(base.getAdUnitId());
        nativeParam.setAppId(base.getAppId());
        nativeParam.setAppKey(base.getAppKey());
        nativeParam.setHybridType(base.getHybridType());
        nativeParam.setWidth(base.getWidth());
        nativeParam.setHeight(base.getHeight());
        nativeParam.setCount(base.getCount());
        nativeParam.setTimeOut(base.getTimeOut());
        nativeParam.setShowTimeout(base.getShowTimeout());
        nativeParam.setLandscape(base.isLandscape());
        nativeParam.setOwnData(base.getOwnData());
        nativeParam.setPreloadRes(base.isPreloadRes());
        nativeParam.setForcePreloadResReady(base.isForcePreloadResReady());
        nativeParam.setPreLoadWeb(base.isPreLoadWeb());
        nativeParam.setMute(base.isMute());
        nativeParam.setOwnBackgroundColor(base.getOwnBackgroundColor());
        nativeParam.setDisableOwnAudioAutoPlay(base.isDisableOwnAudioAutoPlay());
        nativeParam.setNativeElementLimit(base.getNativeElementLimit());
        nativeParam.setDefaultBaseNativeView(base.getDefaultBaseNativeView());
        nativeParam.setBaseNativeViewMap(base.getBaseNativeViewMap());
        nativeParam.setBaseSkipView(base.getBaseSkipView());
        nativeParam.setBaseSkipViewMap(base.getBaseSkipViewMap());
        nativeParam.setSkipView(base.getSkipView());
        // The link back to base lets code that holds the native param reach the param it was built
        // from.
        nativeParam.setParentParam(base);
        return nativeParam;
    }

    /**
     * The param one unit loads with: a copy of the placement's param with the unit's network,
     * ids and hybrid type (an own unit also carries its ads as JSON). The copy follows later
     * changes of the placement's shared settings.
     */
    public static AdParam.Base getParamFromAdUnit(String placementId, AdParam.Base globalParam, AdPlacement.AdUnit adUnit) {
        // Returns null when there is nothing to clone or the unit names no network, so every
        // caller must handle a null param.
        if (globalParam == null || adUnit == null || adUnit.getAdProviderType() == null) {
            return null;
        }
        try {
            AdParam.Base param = (AdParam.Base) globalParam.clone();
            // The clone gets its own empty synchronized list, so it does not keep whatever dest
            // list clone() left on it from the placement.
            param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            param.setPlacementId(placementId);
            param.setAdProviderType(adUnit.getAdProviderType());
            param.setAdUnitId(adUnit.getUnitId());
            param.setHybridType(adUnit.getHybridType());
            // A unit's app id and key replace the inherited ones only when they are non-empty; a
            // null or empty value keeps the placement's.
            if (!TextUtils.isEmpty(adUnit.getAppId())) {
                param.setAppId(adUnit.getAppId());
            }
            if (!TextUtils.isEmpty(adUnit.getAppKey())) {
                param.setAppKey(adUnit.getAppKey());
            }
            // Only OWN units carry the whole unit, serialized to JSON, as own data.
            if (adUnit.getAdProviderType() == AdProviderType.OWN) {
                param.setOwnData(JsonUtil.toJson(adUnit));
            }
            param.setParentParam(globalParam);
            // Every successful call adds one entry to the placement's list, so building twice for
            // the same unit adds two entries.
            globalParam.getDestParamList().add(param);
            // The app-wide demo-id setting is applied after registration, per unit param.
            if (JalnoRenAd.getInstance().getAdConfig().isUseDemoIdForApp()) {
                param.enableUseDemoId();
            }
            return param;
        } catch (CloneNotSupportedException e) {
            // A failed clone is logged and gives null, the same result as invalid input.
            LogUtil.e(() -> "getParamFromAdUnit", e);
            return null;
        }
    }

    /** Hands the views the app set on the placement's param at show time to the unit's param. */
    public static void copyParamForReferenceType(AdParam.Base from, AdParam.Base to) {
        // Returns when either side is null or both are the same object, because there is nothing
        // to hand over.
        if (from == null || to == null || from == to) {
            return;
        }
        // A container moves only when both params are of the same one of these three formats;
        // mixed pairs skip it but still receive the view references below.
        if (from instanceof AdParam.Banner && to instanceof AdParam.Banner) {
            ((AdParam.Banner) to).setContainer(((AdParam.Banner) from).getContainer());
        } else if (from instanceof AdParam.Splash && to instanceof AdParam.Splash) {
            ((AdParam.Splash) to).setContainer(((AdParam.Splash) from).getContainer());
        } else if (from instanceof AdParam.VideoPatch && to instanceof AdParam.VideoPatch) {
            ((AdParam.VideoPatch) to).setContainer(((AdParam.VideoPatch) from).getContainer());
        }
        // These five references are handed over for every pair that gets past the null check.
        to.setSkipView(from.getSkipView());
        to.setDefaultBaseNativeView(from.getDefaultBaseNativeView());
        to.setBaseNativeViewMap(from.getBaseNativeViewMap());
        to.setBaseSkipView(from.getBaseSkipView());
        to.setBaseSkipViewMap(from.getBaseSkipViewMap());
    }
}
