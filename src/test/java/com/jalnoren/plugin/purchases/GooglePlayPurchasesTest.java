package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Play purchases module as the app registers it. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchasesTest {

    @Test
    public void unpaidUntilTheStoreHoldsAPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(BBPayHelper.isPaid());

        List<Object> results = new ArrayList<>();
        GooglePlayPurchasesPao.INSTANCE.getPlugin().pay(new PayMethodData("remove_ads", "inapp"), Recorder.of(results));
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof Throwable);
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());

        BillingKit.recordPurchase(app, new BillingClient.Purchase("remove_ads", "inapp", "t1", System.currentTimeMillis()));
        BillingKit.recordPurchase(app, new BillingClient.Purchase("remove_ads_7days", "inapp", "t2", 0L));
        Robolectric.buildActivity(FrameworkActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GooglePlayPurchasesPao.INSTANCE.isAllow());
        assertTrue(BBPayHelper.isPaid());
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isUnlockAll());
        assertFalse(BBPayHelper.isUnionVip());
    }

    @Test
    public void aWeekOfNoAdsRunsOut() {
        Application app = RuntimeEnvironment.getApplication();
        long eightDays = 8L * 24 * 60 * 60 * 1000;
        BillingKit.recordPurchase(app, new BillingClient.Purchase("remove_ads_7days", "inapp", "t", System.currentTimeMillis() - eightDays));
        GooglePlayPurchasesPao.INSTANCE.getPlugin().queryPurchases();
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());

        BillingKit.recordPurchase(app, new BillingClient.Purchase("remove_ads_7days", "inapp", "t", System.currentTimeMillis()));
        GooglePlayPurchasesPao.INSTANCE.getPlugin().queryPurchases();
        assertTrue(GooglePlayPurchasesPao.INSTANCE.isAllow());
    }
}
