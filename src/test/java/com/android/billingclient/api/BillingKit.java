package com.android.billingclient.api;

import android.content.Context;

/** Tests' setup of the billing stand-in's store: what it sells and what the user owns. */
public class BillingKit {

    public static void registerProduct(Context context, BillingClient.ProductDetails details) {
        BillingClient.store(context).products.put(details.productId, details);
    }

    public static void recordPurchase(Context context, BillingClient.Purchase purchase) {
        BillingClient.store(context).purchases.add(purchase);
    }
}
