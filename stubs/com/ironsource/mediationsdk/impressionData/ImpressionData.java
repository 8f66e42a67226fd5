// Stand-in for the IronSource SDK's ImpressionData: the instance an impression came from and what it earned (USD).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String instanceId;
    private final Double revenue;

    public ImpressionData(String instanceId, double revenue) {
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
