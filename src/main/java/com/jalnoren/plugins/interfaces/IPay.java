package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import java.util.List;

import rx.Observer;

/**
 * The game's in-app purchases (module "GamePay").
 */
public interface IPay {

    PayMethodData createPayMethodData(String id);

    List<OwnPurchaseBean> queryPurchases();

    void queryPurchasesAsync(Observer<List<OwnPurchaseBean>> ownPurchaseCallback);

    void getSkuDetails(List<String> skuList, Observer<List<SkuDetailBean>> skuDetailCallback);

    /** The observer gets the product id when paid, an error otherwise. */
    void pay(PayMethodData data, Observer<String> payCallback);
}
