package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.JalnorenPayManager;
import com.jalnoren.plugins.interfaces.IPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game's pay plugin as the app registers it. */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {

    @Test
    public void goodsHaveStorePricesAndAPurchaseEndsUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        IPay pay = JalnorenPayManager.INSTANCE.getPlugin();
        assertTrue(pay.queryPurchases().isEmpty());

        List<Object> details = new ArrayList<>();
        pay.getSkuDetails(Collections.singletonList("coins_100"), Recorder.of(details));
        assertEquals(Collections.singletonList(Collections.emptyList()), details);

        BillingKit.registerProduct(app, new BillingClient.ProductDetails("coins_100", "inapp", "100 coins", "", "$0.99", 990_000));
        details.clear();
        pay.getSkuDetails(Collections.singletonList("coins_100"), Recorder.of(details));
        SkuDetailBean coins = ((List<SkuDetailBean>) details.get(0)).get(0);
        assertEquals("100 coins", coins.getName());
        assertEquals("$0.99", coins.getPrice());

        List<Object> result = new ArrayList<>();
        pay.pay(pay.createPayMethodData("coins_100"), Recorder.of(result));
        assertEquals(1, result.size());
        assertTrue(result.get(0) instanceof Throwable);
        assertTrue(pay.queryPurchases().isEmpty());
    }
}
