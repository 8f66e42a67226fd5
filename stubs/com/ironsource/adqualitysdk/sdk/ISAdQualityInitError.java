// Stand-in for IronSource Ad Quality's ISAdQualityInitError.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    ILLEGAL_USER_ID
}
