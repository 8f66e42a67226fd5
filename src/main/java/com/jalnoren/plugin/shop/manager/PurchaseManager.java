package com.jalnoren.plugin.shop.manager;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;
import rx.Observer;

/**
 * The shop's goods in the store: what the user owns, and the store's details of the goods the
 * shop sells.
 */
public class PurchaseManager {

    private static final PurchaseManager INSTANCE = new PurchaseManager();

    private List<OwnPurchaseBean> purchased = Collections.emptyList();

    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    /** What the user owns, as last read from the store. */
    public List<OwnPurchaseBean> getPurchasedList() {
        return purchased;
    }

    /** Reads again what the user owns; the shop's pages then show it. */
    public void refreshOwnPurchase() {
        IGooglePlayPurchases plugin = GooglePlayPurchasesPao.INSTANCE.getPlugin();
        if (plugin == null) {
            return;
        }
        plugin.queryPurchasesAsync(new Observer<List<OwnPurchaseBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<OwnPurchaseBean> list) {
                purchased = list == null ? Collections.emptyList() : list;
                ShopManager.INSTANCE.refreshData();
            }
        });
    }

    /**
     * The store's details of the goods the shop's server lists; goods that are free for a time
     * only when noLimitSku is set.
     */
    public void querySkuDetail(boolean noLimitSku, Function1<List<SkuDetailBean>, Void> callback) {
        InAppDataRepository.get().getInAppGoods(data -> {
            List<String> ids = new ArrayList<>();
            if (data != null && data.getProducts() != null) {
                for (ProductDetailBean product : data.getProducts()) {
                    if (noLimitSku || !product.isLimitFree()) {
                        ids.add(product.getPackageId());
                    }
                }
            }
            GooglePlayPurchasesPao.INSTANCE.getSkuDetails(ids, new Observer<List<SkuDetailBean>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    callback.invoke(Collections.emptyList());
                }

                @Override
                public void onNext(List<SkuDetailBean> list) {
                    callback.invoke(list);
                }
            });
            return null;
        }, false);
    }
}
