package com.jalnoren.plugin.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.Screens;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.removeads.R;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.jalnoren.plugins.pao.SubscribePao;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import rx.observers.TestSubscriber;

/** The go-subscribe dialog as the remove-ads module opens it: the subscription is the store's, and ends unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class ToSubscribeTest {

    @Test
    public void subscribingEndsUnpaidAndTheDialogSaysSo() throws Exception {
        FrameworkActivity game = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        RemoveAdsPao.INSTANCE.showWithConfig(RemoveAdsPao.SHOW_TYPE_TO_SUBSCRIBE_DIALOG, false, new SubscribeSourceRouteBean("游戏层页面", "x"));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ToSubscribeActivity.class.getName(), next.getComponent().getClassName());

        ToSubscribeActivity dialog = Robolectric.buildActivity(ToSubscribeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(l -> l.msg.startsWith("event subscribe_entry_exposure [游戏层页面_插屏关闭后弹窗]")));
        Screens.capture(dialog, new File("target/screenshots/to-subscribe.png"));
        dialog.findViewById(R.id.toSubscribeLayout).performClick();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        BillingKit.registerProduct(game, new BillingClient.ProductDetails("subscribe_vip", "subs", "VIP", "", "$4.99", 4_990_000));
        TestSubscriber<String> heard = new TestSubscriber<>();
        SubscribePao.toSubscribe(dialog, new SubscribeSourceRouteBean("家长中心", "家长中心-立即开通"), false, heard);
        assertEquals("purchase of subscribe_vip ended unpaid (1)", heard.getOnErrorEvents().get(0).getMessage());

        dialog.findViewById(R.id.v_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
