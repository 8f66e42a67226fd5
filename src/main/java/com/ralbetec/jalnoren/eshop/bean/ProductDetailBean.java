/*
 * One product as the shop data describes it, used both to draw its detail view and to work out its
 * unlock state from the account and the free flags.
 */
package com.ralbetec.jalnoren.eshop.bean;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailBean {
    private String goodsId;
    private String goodsName;
    private String description;
    /** 商店里的商品包ID */
    private String packageId;
    /**
     * Passed as-is into pay analytics events, with null turned into empty text.
     */
    private String style;
    /** 会员免费 */
    private boolean vipFree;
    /** 限时免费 */
    private boolean limitFree;
    /**
     * findProduct matches on this list when no goods ID is given, and the detail page uses its
     * first entry as the default module.
     */
    private List<String> moduleIDList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getStyle() {
        return style;
    }

    public boolean isVipFree() {
        return vipFree;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }
}
