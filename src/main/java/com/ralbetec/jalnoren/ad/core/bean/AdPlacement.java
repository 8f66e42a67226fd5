/*
 * Describes one placement and its network units with the values that loading and showing read.
 * Most fields have only getters. The few setters on AdUnit are for placement id, price, priority,
 * prime rit, bidding state and show revenue, so a unit's config can be adjusted or annotated at
 * run time. AdUnit and AdOwnData both expose getWeight through WeightHelper.Weighted. An AdUnit of
 * own ads carries a list of AdOwnData, of which only the non-null entries are handed out.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ad placement of the server config: its format, its ad units (the networks that can fill
 * it), and the rules of loading (tiers, timeouts, bidding) and showing (caps, interval).
 */
public class AdPlacement {
    private String placementId;
    /** An AdFormat code. */
    private int format;
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so the units can be read while another
     * thread changes the list without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<AdUnit> adUnitList = new CopyOnWriteArrayList<>();
    /** Units requested at once in one waterfall tier. */
    private int hierarchyLimit = 1;
    /**
     * Defaults of a freshly constructed object: 2000 between tiers, 10000 in total and 3000 for
     * bidding, all in milliseconds as the names state.
     */
    private long hierarchyIntervalMs = 2000;
    private long totalOverLoadTimeMs = 10000;
    private int biddingTotalTimeoutMs = 3000;
    /**
     * Stays 0 unless the config sets it.
     */
    private float biddingFloorPrice;
    /** 2: tiers follow the price drops of the unit list. */
    private int requestMode;
    /**
     * Both cache switches start as true, unlike every other boolean here, which starts as false.
     */
    private boolean enableCache = true;
    private boolean disableCacheInOtherPlacement = true;
    private int capsByDay;
    private int capsByHour;
    private int showIntervalLimitMs;
    private int splashArouseTime;
    private int splashArouseLoadTimeout;
    private float showAdAfteractivatedMinite;
    private int refreshInterval;
    private long interstitialFirstTime;
    private boolean isShowCloseButtonForNormal;
    private boolean isShowCloseButtonForNative;

    public String getPlacementId() {
        return placementId;
    }

    public int getFormat() {
        return format;
    }

    public CopyOnWriteArrayList<AdUnit> getAdUnitList() {
        return adUnitList;
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }

    public long getHierarchyIntervalMs() {
        return hierarchyIntervalMs;
    }

    public long getTotalOverLoadTimeMs() {
        return totalOverLoadTimeMs;
    }

    public int getBiddingTotalTimeoutMs() {
        return biddingTotalTimeoutMs;
    }

    public float getBiddingFloorPrice() {
        return biddingFloorPrice;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public boolean isDisableCacheInOtherPlacement() {
        return disableCacheInOtherPlacement;
    }

    public int getCapsByDay() {
        return capsByDay;
    }

    public int getCapsByHour() {
        return capsByHour;
    }

    public int getShowIntervalLimitMs() {
        return showIntervalLimitMs;
    }

    public int getSplashArouseTime() {
        return splashArouseTime;
    }

    public int getSplashArouseLoadTimeout() {
        return splashArouseLoadTimeout;
    }

    public float getShowAdAfteractivatedMinite() {
        return showAdAfteractivatedMinite;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public long getInterstitialFirstTime() {
        return interstitialFirstTime;
    }

    public boolean isShowCloseButtonForNormal() {
        return isShowCloseButtonForNormal;
    }

    public boolean isShowCloseButtonForNative() {
        return isShowCloseButtonForNative;
    }

    /**
     * Serialises this whole object through JsonUtil, including the unit list and each unit's own
     * ads.
     */
    public String toJson() {
        return JsonUtil.toJson(this);
    }

    @Override
    public String toString() {
        // Lists only the id, format and units, leaving out the timing and cap settings.
        return "AdPlacement{placementId=" + placementId + ", format=" + format + ", adUnitList=" + adUnitList + "}";
    }

    /** One network's unit in a placement. */
    public static class AdUnit implements WeightHelper.Weighted {
        /**
         * A public field that callers can also write directly. It takes part in equals, hashCode
         * and getKeyForLoad, so changing it on a unit already stored in a set or map loses that
         * entry.
         */
        public String unitId;
        /** Set to the own ad that was picked for a show. */
        public int adID;
        private AdProviderType adProviderType;
        private String placementId;
        private String appId;
        private String appKey;
        /** 2: header bidding. */
        private int biddingType;
        /** With header bidding: the price is asked from the network first (client to server). */
        private boolean c2sBidding;
        private float price;
        private int hybridType;
        private int priority;
        private int weight;
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
         */
        private int cacheTimeMs = 30 * 60 * 1000;
        private long unitOverLoadTimeMs = 5000;
        private String primeRit;
        /** The own ads of an OWN unit. */
        private List<AdOwnData> adOwnDataList;
        /**
         * These fields are transient, so Java serialisation skips them. Volatile makes a write
         * from one thread, such as a bidding callback, visible to other threads without locking.
         */
        private transient volatile boolean hasSendBiddingResult;
        private transient String biddingErrorMsg;
        private transient float showRevenue;

        public String getUnitId() {
            return unitId;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        /**
         * Returns the enum constant's name, for example "ADMOB", or "" when no network is set, so
         * a key built from it never holds "null" for the network.
         */
        public String getAdVertiserID() {
            return adProviderType != null ? adProviderType.name() : "";
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public boolean isC2sBidingType() {
            // True only when biddingType is 2 and c2sBidding is also set. c2sBidding with any
            // other bidding type gives false.
            return biddingType == 2 && c2sBidding;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getHybridType() {
            return hybridType;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        @Override
        public int getWeight() {
            return weight;
        }

        public int getCacheTimeMs() {
            return cacheTimeMs;
        }

        public long getUnitOverLoadTimeMs() {
            return unitOverLoadTimeMs;
        }

        public String getPrimeRit() {
            return primeRit;
        }

        public void setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
        }

        /** The key of this unit's load param in a mediation. */
        public String getKeyForLoad() {
            return unitId + "_" + hybridType + "_" + getAdVertiserID();
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        public String getBiddingErrorMsg() {
            return biddingErrorMsg;
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public float getShowRevenue() {
            return showRevenue;
        }

        public void setShowRevenue(float showRevenue) {
            this.showRevenue = showRevenue;
        }

        /** The own ads that can be shown: the entries the config really holds. */
        public List<AdOwnData> getFilterAdOwnDatatList() {
            // Builds a new list on each call, so a caller may change it without touching the
            // config. A null source list gives an empty list, and the order of the non-null
            // entries is kept.
            List<AdOwnData> list = new ArrayList<>();
            if (adOwnDataList != null) {
                for (AdOwnData data : adOwnDataList) {
                    if (data != null) {
                        list.add(data);
                    }
                }
            }
            return list;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing with getClass means an instance of a subclass never equals an AdUnit.
            if (o == null || getClass() != o.getClass()) return false;
            AdUnit adUnit = (AdUnit) o;
            // Identity is unit id, network, hybrid type and bidding type. Price, priority, weight,
            // placement id and the own ads are ignored, so units that differ only in those fields
            // count as duplicates.
            return hybridType == adUnit.hybridType && biddingType == adUnit.biddingType
                    && Objects.equals(unitId, adUnit.unitId) && adProviderType == adUnit.adProviderType;
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, which keeps HashMap and HashSet lookups
            // consistent.
            return Objects.hash(unitId, adProviderType, hybridType, biddingType);
        }

        @Override
        public String toString() {
            return "AdUnit{" + adProviderType + ", unitId=" + unitId + ", hybridType=" + hybridType
                    + ", biddingType=" + biddingType + ", price=" + price + ", priority=" + priority + "}";
        }

        /** One own ad: what it shows, what a click does, and how often it may be shown. */
        public static class AdOwnData implements WeightHelper.Weighted {
            /**
             * All fields are public and mutable, and only weight is read through an interface
             * method.
             */
            public int adID;
            public int weight;
            /** 1 image, 2 video, 3 audio. */
            public int materialType;
            /** 4: carousel of all materials. */
            public int showType;
            public int deviceViewCount;
            public int deviceDayViewCount;
            public int deviceClickCount;
            public int isShowCheck;
            public int isShowMark;
            public float audioDuration;
            public String selfConfigValue;
            public String title;
            public String desc;
            public String icon;
            public String btnText;
            public String btnPic;
            public String adConfig;
            public String audioLink;
            public String invokeTypeCode;
            public String materialLandscapeConfig;
            public String materialVerticalConfig;
            public String clickUrl;
            public String viewUrl;
            public String dotTag;

            @Override
            public int getWeight() {
                return weight;
            }
        }
    }
}
