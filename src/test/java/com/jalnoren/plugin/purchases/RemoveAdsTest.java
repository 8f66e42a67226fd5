package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The remove-ads module as the banner reaches it through RemoveAdsPao. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Test
    public void aProductOnSaleIsNotOwnedABoughtOneIsAndTheEntryOpensThePurchasePage() {
        Application app = RuntimeEnvironment.getApplication();
        BillingKit.registerProduct(app, new BillingClient.ProductDetails("remove_ads", "inapp", "Remove ads", "", "$1.99", 1_990_000));
        ActivityController<FrameworkActivity> home = Robolectric.buildActivity(FrameworkActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RemoveAdsPao.INSTANCE.bannerNeedShow());
        assertFalse(BBPayHelper.isPaid());
        assertFalse(RemoveAdsPao.INSTANCE.isCanRemoveAds());

        RemoveAdsPao.INSTANCE.showWithConfig(100, false, new SubscribeSourceRouteBean("游戏层页面", "顶部banner右侧按钮"));
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("顶部banner右侧按钮", next.getStringExtra(PurchaseActivity.Companion.getSourceKey()));

        BillingKit.recordPurchase(app, new BillingClient.Purchase("remove_ads", "inapp", "token-1", System.currentTimeMillis()));
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RemoveAdsPao.INSTANCE.bannerNeedShow());
        assertTrue(BBPayHelper.isPaid());
    }
}
