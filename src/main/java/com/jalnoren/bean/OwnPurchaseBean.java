/*
 * Holds one owned purchase, set once through the constructor and then only read.
 */
package com.jalnoren.bean;

/**
 * A purchase the user owns.
 */
public class OwnPurchaseBean {

    private String sku;
    /** "inapp" or "subs". */
    private String type;
    private String purchaseToken;
    private long purchaseTime;

    /**
     * Values are stored as given, with no check for null or empty text.
     */
    public OwnPurchaseBean(String sku, String type, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
