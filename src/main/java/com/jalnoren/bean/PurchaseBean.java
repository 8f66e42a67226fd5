package com.jalnoren.bean;

/**
 * A product to ask the store about: its id and its type ("inapp" or "subs").
 */
public class PurchaseBean {

    private String sku;
    private String type;

    public PurchaseBean(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
