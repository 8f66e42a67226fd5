package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop module as the game's route "inAppDetail" reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void goodsDetailOpensAndTheShopSeesWhatTheStoreHolds() throws Exception {
        FrameworkActivity game = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        AccountDataSource account = AccountDataFactory.get().create();
        assertFalse(account.isPurchased("pkg_1"));

        BillingKit.recordPurchase(RuntimeEnvironment.getApplication(), new BillingClient.Purchase("pkg_1", "inapp", "t", 1L));
        String answer = BBRouteManager.route("business", "inAppDetail", "{\"GoodsID\":\"g1\"}");
        assertEquals(0, new JSONObject(answer).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(EshopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("KEY_GOODS_ID"));
        assertTrue(account.isPurchased("pkg_1"));
        assertFalse(account.isPurchased("pkg_2"));
        assertFalse(account.isVip());
    }
}
