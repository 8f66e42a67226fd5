// Stand-in for IronSource Ad Quality's ISAdQualityLogLevel.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel {
    INFO
}
