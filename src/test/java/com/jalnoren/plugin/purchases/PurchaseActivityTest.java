package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.Screens;
import com.jalnoren.bean.RewardRxBean;
import com.jalnoren.plugin.removeads.R;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The remove-ads page (with the unlock-all offer when the config asks for it) as the module opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class PurchaseActivityTest {

    @After
    public void clearConfig() throws Exception {
        PurchConfig.serve("[]");
    }

    private PurchaseActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        BillingKit.registerProduct(app, new BillingClient.ProductDetails("remove_ads", "inapp", "Remove ads", "", "$1.99", 1_990_000));
        Intent intent = new Intent(app, PurchaseActivity.class).putExtra(PurchaseActivity.Companion.getSourceKey(), "test");
        PurchaseActivity page = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void showsThePriceTheStoreGivesAndAPurchaseEndsUnpaid() throws Exception {
        PurchaseActivity page = open();
        TextView price = page.findViewById(R.id.tv_no_ads_price);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("$1.99", price.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.v_price_loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llNoAdPurchased).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.v_watch_ad).getVisibility());

        // buying waits for a parent's answer, then the store's flow ends unpaid
        page.findViewById(R.id.layout_btn_remove_ads).performClick();
        ShadowAlertDialog check = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        String[] q = check.getTitle().toString().replaceAll("[^0-9]+", " ").trim().split(" ");
        check.clickOnItem(Arrays.asList(check.getItems()).indexOf(String.valueOf(Integer.parseInt(q[0]) * Integer.parseInt(q[1]))));
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.llNoAdPurchased).getVisibility());

        page.findViewById(R.id.v_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void watchedRewardsRemoveAdsForAWhile() throws Exception {
        PurchConfig.serve("[{\"key\":\"matrix_Remove_Ad_Entry\",\"value\":{\"rewardRemoveAd\":{\"isShow\":true},\"unlockAllDialog\":{\"isShow\":true}}},"
                + "{\"key\":\"matrix_Overseas_Reward_Remove_Ad_Config\",\"value\":{\"timesLimit\":2,\"freeTime\":30}}]");
        BillingKit.registerProduct(RuntimeEnvironment.getApplication(),
                new BillingClient.ProductDetails("unlock_all", "inapp", "Unlock all", "", "$4.99", 4_990_000));
        PurchaseActivity page = open();
        assertEquals("$4.99", ((TextView) page.findViewById(R.id.tv_purchase_all_price)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlBest).getVisibility());
        TextView freeTime = page.findViewById(R.id.tv_free_time);
        assertEquals("Watch videos: 30 minutes without ads (0/2)", freeTime.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_watch_ad_free_un_enable).getVisibility());

        RxBus.get().post("TAG_KEY_REWARD_LOADED", true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_watch_ad_free).getVisibility());
        page.findViewById(R.id.v_watch_ad).performClick();
        RxBus.get().post(RewardRxBean.TAG, new RewardRxBean(true));
        assertEquals("Watch videos: 30 minutes without ads (1/2)", freeTime.getText().toString());
        assertFalse(RemoveAdsPao.INSTANCE.isCanRemoveAds());

        RxBus.get().post(RewardRxBean.TAG, new RewardRxBean(true));
        assertEquals("Ads are removed", ShadowToast.getTextOfLatestToast());
        assertTrue(RemoveAdsPao.INSTANCE.isCanRemoveAds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_limited_time).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_limited_time)).getText().toString().matches("Ad-free time left: (30:00|29:5\\d)"));
        Screens.capture(page, new File("target/screenshots/purchase-remove-ads.png"));
    }
}
