/*
 * Holds one product on sale, filled once by the constructor and read through a few getters.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * A product on sale as the store or the shop's server describes it. Screens receive it as JSON.
 */
public class SkuDetailBean {

    private String goodsId;
    private String sku;
    private String name;
    private String description;
    private String price;
    private String originalPrice;
    private List<String> moduleIdList;
    /** How the product unlocks: "once", "forever", "timeLimit", ... */
    private String purchaseType;
    private long priceAmountMicros;
    private boolean limitFree;

    /**
     * moduleIdList is kept as the same list object the caller passed, so later changes to that
     * list show here too.
     */
    public SkuDetailBean(String goodsId, String sku, String name, String description, String price,
                         String originalPrice, List<String> moduleIdList, String purchaseType,
                         long priceAmountMicros, boolean limitFree) {
        this.goodsId = goodsId;
        this.sku = sku;
        this.name = name;
        this.description = description;
        this.price = price;
        this.originalPrice = originalPrice;
        this.moduleIdList = moduleIdList;
        this.purchaseType = purchaseType;
        this.priceAmountMicros = priceAmountMicros;
        this.limitFree = limitFree;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseType() {
        // A missing purchase type reads as empty text, so callers can compare it without a null
        // check; the other getters may return null.
        return purchaseType == null ? "" : purchaseType;
    }
}
