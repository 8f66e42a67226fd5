package com.jalnoren.plugin.shop.manager;

import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.eshop.ShopManager;

/**
 * Start-up work of the shop: the owned purchases are read, and the shop's pages load again when
 * the network comes back.
 */
public class ShopInitManager {

    private static final ShopInitManager INSTANCE = new ShopInitManager();

    public static ShopInitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        PurchaseManager.getInstance().refreshOwnPurchase();
        NetChangeManager.getInstance().addListener((context, intent, netWorkState) -> {
            if (netWorkState >= 0) {
                ShopManager.INSTANCE.refreshDataWhenNetChange();
            }
        });
    }
}
