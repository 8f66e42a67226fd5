package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugin.adbase.AdBaseKit;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.purchaseview.R;
import com.jalnoren.plugin.purchaseview.activity.PurchaseChooseActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.interfaces.IPurchaseView;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pay-or-watch choice as the "PurchaseView" module shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class PurchaseChooseTest {

    private final List<Object> result = new ArrayList<>();
    private ActivityController<PurchaseChooseActivity> shown;

    private PurchaseChooseActivity show(String purchaseType) {
        FrameworkActivity game = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        SkuDetailBean goods = new SkuDetailBean("g1", "coins_100", "100 coins", "", "$0.99", "", null, purchaseType, 0L, false);
        ((IPurchaseView) AppModuleManager.get().getModule("PurchaseView"))
                .show(new PayMethodData("coins_100", "inapp"), goods, Recorder.of(result));
        Intent next = shadowOf(game).getNextStartedActivity();
        shown = Robolectric.buildActivity(PurchaseChooseActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shown.get();
    }

    @Test
    public void payingEndsUnpaid() throws Exception {
        PurchaseChooseActivity dialog = show("once");
        assertEquals(Arrays.asList("100 coins", "$0.99", "Unlock once"), Screens.visibleTexts(dialog.getWindow().getDecorView()));
        Screens.capture(dialog, new File("target/screenshots/purchase-choose.png"));

        dialog.findViewById(R.id.layoutReward).performClick();
        assertEquals("The video is not ready yet. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isEmpty());

        dialog.findViewById(R.id.layoutPurchase).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(1, result.size());
        assertTrue(result.get(0) instanceof Throwable);
    }

    @Test
    public void watchedRewardVideoUnlocksTheGoods() throws Exception {
        AdBaseKit ads = new AdBaseKit();
        try {
            ShadowChoreographer.setPaused(true);
            ads.start(AdBaseKit.place("23", 3, "", ads.own("choose23", "{\"inAppH5ShowTime\":1}")));
            PurchaseChooseActivity dialog = show("once");
            AdManager.rewordVideo.load();
            AdBaseKit.await(AdManager.rewordVideo::isLoaded);
            dialog.findViewById(R.id.layoutReward).performClick();
            Intent video = shadowOf(App.get()).getNextStartedActivity();
            NativeRewardActivity page = Robolectric.buildActivity(NativeRewardActivity.class, video).setup().get();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Thread.sleep(2100); // the close button answers 2 s (wall clock) after the ad shows
            page.findViewById(com.jalnoren.plugin.adbase.R.id.ll_close).performClick();
            AdBaseKit.await(() -> !result.isEmpty());
            assertEquals(Collections.singletonList("1"), result);
            assertEquals("Unlocked!", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isFinishing());
        } finally {
            if (shown != null) {
                shown.destroy(); // the dialog stops listening for app-wide rewards
            }
            AdBaseKit.reset();
            ads.server.shutdown();
        }
    }

    @Test
    public void limitedTimeGoodsUnlockWithoutPaying() {
        PurchaseChooseActivity dialog = show("timeLimit");
        dialog.findViewById(R.id.layoutReward).performClick();
        assertEquals(Collections.singletonList("5"), result);
        assertEquals("Unlocked!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
