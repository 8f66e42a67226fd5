/*
 * A mutable record of one tracking event. Each private field has a plain getter and setter, and
 * three extra values are public fields with no accessors. Nothing here validates, derives or
 * copies values: callers fill the fields an event needs and leave the others at Java defaults
 * (null, 0 or false).
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * What one tracking event is about: the placement and unit, the request, and the outcome (fill
 * time, price, bidding, error). The stats count events by these fields.
 */
public class AdTrackInfo {
    private String placementId;
    private String adUnitId;
    private int format;
    /**
     * Stored as a String rather than the AdProviderType enum, so any text is accepted and no check
     * ties it to a known network.
     */
    private String adProviderType;
    private String adVersion;
    private String adAppId;
    private String requestId;
    private String adUnitString;
    private int hybridType;
    private int trackingType;
    private int currentHierarchy;
    private boolean isRefresh;
    /**
     * The AdError reference is kept exactly as it was passed in.
     */
    private AdError adError;
    private boolean fromHB;
    private long fillTime;
    private int lossReason;
    private int loadStatus;
    private boolean win;
    /**
     * price and secondPrice are floats while showRevenue is a double, so a float revenue such as
     * AdUnit.getShowRevenue() widens implicitly when passed to setShowRevenue.
     */
    private float price;
    private float secondPrice;
    private int reason;
    /**
     * A plain flag that is separate from the integer loadStatus. Setting one does not change the
     * other.
     */
    private boolean load;
    private double showRevenue;
    private String appStatShowSceneReason;
    /**
     * Public, with no getter or setter, and left out of toString, so these values appear only when
     * read directly.
     */
    public int materialID;
    public int rewardVideoSkipCloseCount;
    public int rewardVideoSkipCloseTime;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getAdProviderType() {
        return adProviderType;
    }

    public void setAdProviderType(String adProviderType) {
        this.adProviderType = adProviderType;
    }

    public String getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdUnitString() {
        return adUnitString;
    }

    public void setAdUnitString(String adUnitString) {
        this.adUnitString = adUnitString;
    }

    public int getHybridType() {
        return hybridType;
    }

    public void setHybridType(int hybridType) {
        this.hybridType = hybridType;
    }

    public int getTrackingType() {
        return trackingType;
    }

    public void setTrackingType(int trackingType) {
        this.trackingType = trackingType;
    }

    public int getCurrentHierarchy() {
        return currentHierarchy;
    }

    public void setCurrentHierarchy(int currentHierarchy) {
        this.currentHierarchy = currentHierarchy;
    }

    /**
     * The field is named isRefresh but its setter is setRefresh, so bean-style tools see a
     * property called "refresh".
     */
    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public AdError getAdError() {
        return adError;
    }

    public void setAdError(AdError adError) {
        this.adError = adError;
    }

    public boolean isFromHB() {
        return fromHB;
    }

    public void setFromHB(boolean fromHB) {
        this.fromHB = fromHB;
    }

    public long getFillTime() {
        return fillTime;
    }

    public void setFillTime(long fillTime) {
        this.fillTime = fillTime;
    }

    public int getLossReason() {
        return lossReason;
    }

    public void setLossReason(int lossReason) {
        this.lossReason = lossReason;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    public double getShowRevenue() {
        return showRevenue;
    }

    public void setShowRevenue(double showRevenue) {
        this.showRevenue = showRevenue;
    }

    public String getAppStatShowSceneReason() {
        return appStatShowSceneReason;
    }

    public void setAppStatShowSceneReason(String appStatShowSceneReason) {
        this.appStatShowSceneReason = appStatShowSceneReason;
    }

    @Override
    public String toString() {
        // Prints only the type, ids, network, request id and error. Price, timing, bidding and
        // revenue are left out, so two events that differ only in those fields log the same text.
        return "AdTrackInfo{type=" + trackingType + ", placementId=" + placementId + ", adUnitId=" + adUnitId
                + ", adProviderType=" + adProviderType + ", requestId=" + requestId + ", adError=" + adError + "}";
    }
}
