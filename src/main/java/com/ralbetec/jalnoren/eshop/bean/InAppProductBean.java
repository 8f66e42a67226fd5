/*
 * Shop response that EshopRemoteManager caches: groups feed the home page sections, products are
 * indexed by goods ID for detail lookups, and the three config parts are passed on to
 * EshopConfigManager when present.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData;

import java.util.List;

/**
 * 商城接口返回的内购数据: 首页板块、商品详情与页面配置
 */
public class InAppProductBean {
    private List<GoodsGroupData> groups;
    /**
     * Indexed by goodsId, so a later entry with the same ID replaces an earlier one.
     */
    private List<ProductDetailBean> products;
    private EshopHomeConfigBean homeConfig;
    private EshopVipConfigBean vipConfig;
    private List<EshopFreeTryConfigBean> freeTryConfig;

    public List<GoodsGroupData> getGroups() {
        return groups;
    }

    public List<ProductDetailBean> getProducts() {
        return products;
    }

    public EshopHomeConfigBean getHomeConfig() {
        return homeConfig;
    }

    public EshopVipConfigBean getVipConfig() {
        return vipConfig;
    }

    public List<EshopFreeTryConfigBean> getFreeTryConfig() {
        return freeTryConfig;
    }
}
