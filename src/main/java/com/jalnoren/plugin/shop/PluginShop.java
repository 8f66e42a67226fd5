/*
 * Exposes the shop module through the IShop interface that this class implements. After the SDK is
 * ready, afterSDKInit sets up the shop utilities and the init manager, and registers an event
 * listener and an account data provider. openShop and openShopDetail set the shared ShopManager
 * callback and launch shop screens with a config built from an optional ShopInfoBean. Purchase
 * lists and SKU details come from the PurchaseManager singleton, and refreshes are passed to
 * ShopManager by tag. The working state lives in those singletons, not in fields of this object.
 */
package com.jalnoren.plugin.shop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.jalnoren.base.AppModule;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.jalnoren.plugin.shop.impl.AccountDataProviderFactory;
import com.jalnoren.plugin.shop.impl.SharjahEventListener;
import com.jalnoren.plugin.shop.impl.ShopCallbackHolder;
import com.jalnoren.plugin.shop.manager.PurchaseManager;
import com.jalnoren.plugin.shop.manager.ShopInitManager;
import com.jalnoren.plugin.shop.utils.ShopUtilsHolder;
import com.jalnoren.plugins.interfaces.IShop;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PluginShop extends AppModule<IShop> implements IShop {
    public PluginShop(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        ShopUtilsHolder.INSTANCE.init();
        ShopInitManager.getInstance().init();
        SharjahEventManager.get().registerShajiahImp(new SharjahEventListener());
        AccountDataFactory.get().register(AccountDataProviderFactory.create());
    }

    @Override
    public List<OwnPurchaseBean> alreadyPayList() {
        return PurchaseManager.getInstance().getPurchasedList();
    }

    @Override
    public void getSkuDetail(boolean noLimitSku, Function1<? super List<SkuDetailBean>, Unit> callback) {
        try {
            PurchaseManager.getInstance().querySkuDetail(noLimitSku, new Function1<List<SkuDetailBean>, Void>() {
                @Override
                public Void invoke(List<SkuDetailBean> skuDetailBeans) {
                    callback.invoke(skuDetailBeans);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openShop(Activity activity, @Nullable ShopInfoBean info) {
        AccountDataFactory.get().register(AccountDataProviderFactory.create());
        ShopManager.INSTANCE.setCallback(ShopCallbackHolder.INSTANCE);
        // Records the app state under the key appState so that crash reports show the shop was
        // being entered.
        CrashExtraInfoManager.INSTANCE.setExtraInfo("appState", "进入矩阵商城");
        ShopManager.INSTANCE.openShopActivity(activity, toConfigBean(info));
        PurchaseManager.getInstance().refreshOwnPurchase();
    }

    @Override
    public void openShopDetail(Activity activity, @Nullable ShopInfoBean info) {
        PurchaseManager.getInstance().refreshOwnPurchase();
        ShopManager.INSTANCE.setCallback(ShopCallbackHolder.INSTANCE);
        ShopManager.INSTANCE.openShopDetailActivity(activity, toConfigBean(info));
    }

    @Override
    public void refreshData() {
        // Refreshes with the fixed tag TAG_REFRESH_ALL_ITEM through the static helper below.
        refresh("TAG_REFRESH_ALL_ITEM");
    }

    /**
     * Static, so other code can trigger a tagged shop refresh without holding this module
     * instance.
     */
    public static void refresh(String tag) {
        ShopManager.INSTANCE.refreshData(tag);
    }

    @Override
    public String desc() {
        return "矩阵商城组件2.0版";
    }

    @Override
    protected IShop getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Shop";
    }

    @Override
    public void vipPurchase(String giftPackageId) {
    }

    /**
     * Returns null for a null input, so both open calls then pass a null config to ShopManager.
     * Otherwise it copies the ShopInfoBean fields one to one and always sets needClear to true.
     * The source is wrapped in a new EshopSharjahBean.
     */
    private EshopConfigBean toConfigBean(@Nullable ShopInfoBean shopInfo) {
        if (shopInfo == null)
            return null;
        EshopConfigBean shopSetting = new EshopConfigBean();
        shopSetting.setGoodsId(shopInfo.getGoodsID());
        shopSetting.setModuleId(shopInfo.getModuleID());
        shopSetting.setNeedClear(true);
        shopSetting.setShowReward(shopInfo.getShowReward());
        shopSetting.setRewardType(shopInfo.getRewardType());
        shopSetting.setRewardTime(shopInfo.getRewardTime());
        shopSetting.setPropsTotalNum(shopInfo.getPropsTotalNum());
        shopSetting.setGameFreeConfig(shopInfo.getFreeConfig());
        EshopSharjahBean bean = new EshopSharjahBean();
        bean.source = shopInfo.getSource();
        shopSetting.setSharjahConfig(bean);
        return shopSetting;
    }
}
