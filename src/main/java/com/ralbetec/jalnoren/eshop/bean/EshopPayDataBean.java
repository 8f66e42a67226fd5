/*
 * Immutable pair of goods ID and store package ID that the detail page hands to the host
 * callback's onPay when the user buys an item.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 发起支付的商品: 商品ID与商店里的商品包ID
 */
public class EshopPayDataBean {
    private final String goodsId;
    private final String packageId;

    public EshopPayDataBean(String goodsId, String packageId) {
        this.goodsId = goodsId;
        this.packageId = packageId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPackageId() {
        return packageId;
    }
}
