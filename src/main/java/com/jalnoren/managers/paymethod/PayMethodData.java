package com.jalnoren.managers.paymethod;

/**
 * What a purchase buys: the product id and its type ("inapp" or "subs").
 */
public class PayMethodData {

    private String productId;
    private String productType;

    public PayMethodData(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
