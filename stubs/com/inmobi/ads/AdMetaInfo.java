// Stand-in for the InMobi SDK's AdMetaInfo: the bid (eCPM, USD) and creative of a fetched ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;
    private final String creativeId;

    AdMetaInfo(double bid, String creativeId) {
        this.bid = bid;
        this.creativeId = creativeId;
    }

    public double getBid() {
        return bid;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
