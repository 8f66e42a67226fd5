/*
 * Builds the account source the shop queries: VIP comes from BBPayHelper.isUnionVip, and a package
 * counts as bought when some owned purchase has its id as sku.
 */
package com.jalnoren.plugin.shop.impl;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.shop.manager.PurchaseManager;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

/**
 * The shop's view of the user: VIP when subscribed, and the goods packages bought in the store.
 */
public class AccountDataProviderFactory {

    public static AccountDataSource create() {
        return new AccountDataSource() {
            @Override
            public boolean isVip() {
                return BBPayHelper.isUnionVip();
            }

            @Override
            public boolean isPurchased(String packageId) {
                // Scans the list PurchaseManager last read from the store; before any read
                // succeeds it is empty, so every package reads as not bought.
                for (OwnPurchaseBean purchase : PurchaseManager.getInstance().getPurchasedList()) {
                    if (purchase.getSku().equals(packageId)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
