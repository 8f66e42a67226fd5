package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the store's billing service (Google Play Billing), which is not rebuilt. It answers
 * unpaid: it knows no products, holds no purchases, and every purchase flow ends without payment.
 * Only code in the test tree registers a product or records a purchase in its store (package
 * members). The store's state belongs to the running application.
 */
public class BillingClient {

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;

    /** A product the store sells. */
    public static class ProductDetails {
        public final String productId;
        public final String type;
        public final String title;
        public final String description;
        public final String formattedPrice;
        public final long priceAmountMicros;

        public ProductDetails(String productId, String type, String title, String description,
                              String formattedPrice, long priceAmountMicros) {
            this.productId = productId;
            this.type = type;
            this.title = title;
            this.description = description;
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
        }
    }

    /** A purchase the user owns. */
    public static class Purchase {
        public final String productId;
        public final String type;
        public final String purchaseToken;
        public final long purchaseTime;

        public Purchase(String productId, String type, String purchaseToken, long purchaseTime) {
            this.productId = productId;
            this.type = type;
            this.purchaseToken = purchaseToken;
            this.purchaseTime = purchaseTime;
        }
    }

    static class Store {
        final Map<String, ProductDetails> products = new LinkedHashMap<>();
        final List<Purchase> purchases = new ArrayList<>();
    }

    private static final Map<Context, Store> STORES = new WeakHashMap<>();

    private final Store store;

    public BillingClient(Context context) {
        store = store(context);
    }

    static synchronized Store store(Context context) {
        Context app = context.getApplicationContext();
        Store store = STORES.get(app);
        if (store == null) {
            store = new Store();
            STORES.put(app, store);
        }
        return store;
    }

    /** The details of the given products of the type that the store knows. */
    public synchronized List<ProductDetails> queryProductDetails(List<String> productIds, String type) {
        List<ProductDetails> list = new ArrayList<>();
        for (String id : productIds) {
            ProductDetails details = store.products.get(id);
            if (details != null && details.type.equals(type)) {
                list.add(details);
            }
        }
        return list;
    }

    /** The purchases of the type that the user owns. */
    public synchronized List<Purchase> queryPurchases(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : store.purchases) {
            if (purchase.type.equals(type)) {
                list.add(purchase);
            }
        }
        return list;
    }

    /** Runs the store's purchase flow; it ends unpaid: an unknown product is unavailable, a known one is cancelled. */
    public synchronized int launchBillingFlow(Activity activity, String productId, String type) {
        ProductDetails details = store.products.get(productId);
        return details == null || !details.type.equals(type) ? ITEM_UNAVAILABLE : USER_CANCELED;
    }
}
