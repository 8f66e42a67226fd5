package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.PurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * The app's own store products: remove ads, unlock all, the VIP subscription (module "GooglePlayPurchases").
 */
public interface IGooglePlayPurchases {

    void getSkuDetails(List<PurchaseBean> skuList, Observer<List<SkuDetailBean>> skuDetailsBeanList);

    /** The observer gets the product id when paid, an error otherwise. */
    void pay(PayMethodData data, Observer<String> payCallback);

    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> ownPurchaseCallback);

    boolean isSubscribeVip();

    boolean isUnlockAll();

    boolean isNoAd();

    void releasePurchasesService();
}
