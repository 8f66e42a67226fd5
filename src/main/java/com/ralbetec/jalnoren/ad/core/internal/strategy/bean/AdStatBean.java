/*
 * Models one upload batch of ad statistics as plain public fields: top-level request counters plus
 * lists of per-placement and per-ad-source counters. Each histogram list holds Counted entries
 * whose equality depends only on the counted value, never on count. Code that records a value can
 * therefore find its existing entry with indexOf or contains on a fresh instance and raise count,
 * or add a new entry at count 1. The two key methods give the identity used to merge counters for
 * the same placement or source.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * One batch of ad statistics as uploaded: counters per placement and per ad source, with
 * histograms (fill time, price, errors ...) whose entries count equal values.
 */
public class AdStatBean {
    /**
     * A fresh random id per instance; the stat DAO stores and deletes batches by it.
     */
    public String id = UUID.randomUUID().toString();
    public List<AdPlacementStat> adPlaces = new ArrayList<>();
    public List<AdSourceStat> adSources = new ArrayList<>();
    public List<MaterialInfoBean> adSourceMaterials = new ArrayList<>();
    public List<String> errorMessage = new ArrayList<>();
    public int requestCount;
    public int requestSuccessCount;
    public int requestFailCount;
    /**
     * Seconds since the epoch when the batch was created, not milliseconds.
     */
    public long lastTimeStamp = System.currentTimeMillis() / 1000;

    public static class AdPlacementStat {
        public String adPlaceID;
        public int format;
        public int requestFailureLimitHourCount;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showIntervalCount;
        public int showRequestCount;
        public int showCount;
        public int showAdCount;
        public int clickCount;
        public int adShowedTime;
        public int adCanShowTime;
        public int entryAdScene;
        public int entryAdSceneShowed;
        public int rewardVideoCompleteCount;
        public int rewardVideoSkipCloseCount;
        public int rewardVideoSkipCloseTime;
        public int trafficRequestCount;
        public int trafficFillCount;
        public int trafficFillAdCount;
        public int requestFailCount;
        public int manualCloseCount;
        public long lastTimeStamp;
        public List<EntryAdSceneInfo> entryAdSceneInfo = new ArrayList<>();
        public List<FillTime> trafficTimes = new ArrayList<>();
        public List<ErrorInfo> errorInfo = new ArrayList<>();

        /**
         * A null info leaves adPlaceID null and format 0.
         */
        public AdPlacementStat(AdTrackInfo info) {
            if (info != null) {
                adPlaceID = info.getPlacementId();
                format = info.getFormat();
            }
        }

        public String getStatPlacementKey() {
            // Placement "p1" with format 2 gives "p1_2". A null placement id gives "null_2"
            // through string concatenation.
            return adPlaceID + "_" + format;
        }
    }

    public static class AdSourceStat {
        public String adPlaceID;
        public String adVertiserID;
        public String adAppID;
        public String adID;
        public int hybridType;
        public String adVersion;
        public String objectType;
        public String objectID;
        public String objectTwoID;
        public int showLimitDayCount;
        public int showLimitHourCount;
        public int showIntervalCount;
        public int adVertiserErrorCount;
        public int requestFailureLimitHourCount;
        public int showFailureLimitHourCount;
        public int requestCount;
        public int fillCount;
        public int showRequestCount;
        public int requestFailCount;
        public int showCount;
        public int showLevel;
        public int showFailCount;
        public int clickCount;
        public int lossCount;
        public int winCount;
        public int showAfterWinCount;
        public int manualCloseCount;
        public int requestPriceCount;
        public int requestPriceSuccessCount;
        public int requestPriceFailCount;
        public int rewardVideoCompleteCount;
        public long lastTimeStamp;
        public List<FillTime> fillTimes = new ArrayList<>();
        public List<FillStatus> fillStatus = new ArrayList<>();
        public List<PriceInfo> priceInfo = new ArrayList<>();
        public List<ErrorInfo> errorInfo = new ArrayList<>();
        public List<PriceInfo> showRevenue = new ArrayList<>();
        public List<PriceInfo> lossPriceInfo = new ArrayList<>();
        public List<LossReasonInfo> lossReasonInfo = new ArrayList<>();
        public List<PriceInfo> winPriceInfo = new ArrayList<>();
        public List<PriceInfo> secondPriceInfo = new ArrayList<>();
        public List<LossReasonInfo> requestPriceLossReasonInfo = new ArrayList<>();

        /**
         * A null info leaves every identity field null or 0, so the source key becomes
         * "null_null_null_null_0".
         */
        public AdSourceStat(AdTrackInfo info) {
            if (info != null) {
                adPlaceID = info.getPlacementId();
                adVertiserID = info.getAdProviderType();
                adAppID = info.getAdAppId();
                adID = info.getAdUnitId();
                hybridType = info.getHybridType();
                adVersion = info.getAdVersion();
            }
        }

        public String getStatSourceKey() {
            // Five identity fields joined by underscores; two sources differing in any of them,
            // such as hybridType, are counted apart.
            return adPlaceID + "_" + adVertiserID + "_" + adAppID + "_" + adID + "_" + hybridType;
        }
    }

    /** A counted value: equal values share one entry. */
    private abstract static class Counted {
        public int count;

        abstract Object value();

        @Override
        public boolean equals(Object o) {
            // Comparing exact classes keeps a FillStatus(3) from matching a LossReasonInfo(3) even
            // though both values box to Integer 3.
            return o != null && o.getClass() == getClass() && Objects.equals(value(), ((Counted) o).value());
        }

        @Override
        public int hashCode() {
            // Consistent with equals, so entries can also serve as hash keys; count changes do not
            // move them.
            return Objects.hashCode(value());
        }
    }

    public static class FillTime extends Counted {
        public long fillTime;

        public FillTime(long fillTime) {
            this.fillTime = fillTime;
        }

        @Override
        Object value() {
            return fillTime;
        }
    }

    public static class FillStatus extends Counted {
        public int status;

        public FillStatus(int status) {
            this.status = status;
        }

        @Override
        Object value() {
            return status;
        }
    }

    public static class PriceInfo extends Counted {
        public float price;

        public PriceInfo(float price) {
            this.price = price;
        }

        @Override
        Object value() {
            // The float is boxed, so Float.equals applies: NaN matches NaN, while 0.0 and -0.0 are
            // different entries.
            return price;
        }
    }

    public static class ErrorInfo extends Counted {
        public String key;

        public ErrorInfo(String key) {
            this.key = key;
        }

        @Override
        Object value() {
            // A null key is allowed; Objects.equals makes two null keys one entry.
            return key;
        }
    }

    public static class LossReasonInfo extends Counted {
        public int reason;

        public LossReasonInfo(int reason) {
            this.reason = reason;
        }

        @Override
        Object value() {
            return reason;
        }
    }

    public static class EntryAdSceneInfo extends Counted {
        public String reason;

        public EntryAdSceneInfo(String reason) {
            this.reason = reason;
        }

        @Override
        Object value() {
            return reason;
        }
    }
}
