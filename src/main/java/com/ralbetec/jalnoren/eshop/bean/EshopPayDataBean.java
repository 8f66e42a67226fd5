package com.ralbetec.jalnoren.eshop.bean;

/**
 * 发起支付的商品信息
 */
public class EshopPayDataBean {
    private final String goodsId;
    private final String packageId;
    private final String goodsName;

    public EshopPayDataBean(String goodsId, String packageId, String goodsName) {
        this.goodsId = goodsId;
        this.packageId = packageId;
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
