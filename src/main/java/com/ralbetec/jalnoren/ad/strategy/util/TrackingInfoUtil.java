/*
 * Fills the AdTrackInfo records that tag ad events with request, placement, unit and network data.
 * initTrackingInfo builds a record from scratch. The other helpers each update an existing record
 * at a later step: request start, load, show, click or failure. Most of them do nothing when given
 * a null info or unit. The network's version is looked up only while a record has none.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

/**
 * Builds and fills the tracking info of a placement's request and of each unit's request, so the
 * stats can key every event by placement, unit and request.
 */
public class TrackingInfoUtil {

    public static AdTrackInfo initTrackingInfo(String requestId, String placementId, AdPlacement adPlacement, AdProviderType adProviderType,
                                               String adUnitString, int hierarchy, boolean isRefresh, int hybridType, AdPlacement.AdUnit adUnit) {
        AdTrackInfo info = new AdTrackInfo();
        info.setRequestId(requestId);
        info.setPlacementId(placementId);
        // Sets the format; the placementId set just above is replaced by the placement's own only
        // when it was null.
        setPlacementDataWithAdPlacement(info, adPlacement);
        // A null network is stored as an empty string, which later makes the failure helpers skip
        // the version lookup.
        info.setAdProviderType(adProviderType != null ? adProviderType.name() : "");
        info.setAdUnitString(adUnitString);
        info.setCurrentHierarchy(hierarchy);
        info.setRefresh(isRefresh);
        info.setHybridType(hybridType);
        // With a unit present, its own hybrid type overwrites the hybridType argument, which is
        // therefore only a fallback.
        if (adUnit != null) {
            info.setAdUnitId(adUnit.unitId);
            info.setHybridType(adUnit.getHybridType());
            info.setAdAppId(adUnit.getAppId());
            info.setPrice(adUnit.getPrice());
            // fromHB is true only when the unit's bidding type equals 2.
            info.setFromHB(adUnit.getBiddingType() == 2);
        }
        fillVersion(info, adProviderType);
        return info;
    }

    private static void fillVersion(AdTrackInfo info, AdProviderType adProviderType) {
        // Once a version is stored, later calls skip loading the provider; if the provider was
        // null, the next call tries again.
        if (info.getAdVersion() == null && adProviderType != null) {
            // Loads the provider with the JalnoRenAd singleton's context rather than a caller's
            // context.
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(JalnoRenAd.getInstance().getContext(), adProviderType);
            if (provider != null) {
                info.setAdVersion(provider.getVersion());
            }
        }
    }

    /** Ties the helper to its unit and this request's tracking info. */
    public static void fillTrackingInfoForStartAdRequest(Context context, AdPlacement adPlacement, BaseHelper baseHelper, AdTrackInfo info,
                                                         AdPlacement.AdUnit adUnit, int hierarchy, boolean fromHeader) {
        // There are no null checks here, so baseHelper and info must both be non-null.
        baseHelper.setAdUnit(adUnit);
        baseHelper.setTrackingInfo(info);
        info.setCurrentHierarchy(hierarchy);
        // Overwrites the fromHB value that initTrackingInfo derived from the unit's bidding type.
        info.setFromHB(fromHeader);
        setPlacementDataWithAdPlacement(info, adPlacement);
    }

    public static void fillTrackingInfoInHandleAfterLoad(AdTrackInfo info, AdPlacement.AdUnit adUnit) {
        if (info != null && adUnit != null) {
            info.setPrice(adUnit.getPrice());
        }
    }

    public static void fillTrackingInfoInHandleAfterShow(Context context, AdTrackInfo info) {
        if (info != null) {
            info.setLoad(true);
        }
    }

    public static void fillTrackingInfoInHandleAfterAdSourceShow(Context context, AdTrackInfo info, int materialId) {
        // A zero materialId leaves any material id recorded earlier in place.
        if (info != null && materialId != 0) {
            info.materialID = materialId;
        }
    }

    /** Fills what a unit's outcome is counted by (the network's version). */
    public static void fillTrackingInfoInHandleAfterAdSourceRequestFail(Context context, AdTrackInfo info) {
        // A null or empty network name skips the lookup, which is the case for records built with
        // a null AdProviderType.
        if (info != null && info.getAdProviderType() != null && !info.getAdProviderType().isEmpty()) {
            try {
                // valueOf throws IllegalArgumentException for a name that is not an AdProviderType
                // constant; that exception is caught and the version stays unset.
                fillVersion(info, AdProviderType.valueOf(info.getAdProviderType()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    public static void fillTrackingInfoInHandleAfterPlacementRequestFail(Context context, AdTrackInfo info) {
        // A placement-level failure gets the same version fill as a single unit's failure.
        fillTrackingInfoInHandleAfterAdSourceRequestFail(context, info);
    }

    /** Marks the shown source: its price and the revenue its network reported. */
    public static void setSourceDataWhenShow(AdTrackInfo info, AdPlacement.AdUnit adUnit) {
        if (info != null && adUnit != null) {
            info.setPrice(adUnit.getPrice());
            info.setShowRevenue(adUnit.getShowRevenue());
        }
    }

    public static void fillTrackingInfoInClick(AdTrackInfo info, BAdInfo bAdInfo) {
        // Each step from bAdInfo to its content is null-checked; a zero material id leaves the
        // recorded one unchanged.
        if (info != null && bAdInfo != null && bAdInfo.getAdNativeBean() != null && bAdInfo.getAdNativeBean().getContent() != null
                && bAdInfo.getAdNativeBean().getContent().getMaterialId() != 0) {
            info.materialID = bAdInfo.getAdNativeBean().getContent().getMaterialId();
        }
    }

    public static void setPlacementDataWithAdPlacement(AdTrackInfo info, AdPlacement adPlacement) {
        if (info != null && adPlacement != null) {
            info.setFormat(adPlacement.getFormat());
            // An existing placementId takes precedence over the placement's own.
            if (info.getPlacementId() == null) {
                info.setPlacementId(adPlacement.getPlacementId());
            }
        }
    }
}
