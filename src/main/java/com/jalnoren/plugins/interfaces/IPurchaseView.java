package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;

import rx.Observer;

/**
 * The in-app purchase dialog: pay for a product or watch an ad for it (module "PurchaseView").
 */
public interface IPurchaseView {

    /** The observer gets how the product was unlocked, or an error when it was not. */
    void show(PayMethodData data, SkuDetailBean detail, Observer<String> observer);
}
