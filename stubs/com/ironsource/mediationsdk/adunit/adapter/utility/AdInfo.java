// Stand-in for the IronSource SDK's AdInfo: the instance that served a LevelPlay ad and its revenue per impression
// (USD).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String instanceId;
    private final Double revenue;

    public AdInfo(String instanceId, double revenue) {
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public Double getRevenue() {
        return revenue;
    }
}
