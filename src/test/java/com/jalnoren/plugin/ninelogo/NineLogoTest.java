package com.jalnoren.plugin.ninelogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.Screens;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.markettip.ui.PortraitMarketTipsActivity;
import com.jalnoren.plugin.ninelogo.activity.NineLogoActivity;
import com.jalnoren.plugin.ninelogo.view.FlingViewPager;
import com.ralbetec.jalnoren.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineLogoTest {

    /** The wall reads its logos off the main thread: wait until the view shows. */
    private static View waitFor(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View view = activity.findViewById(id);
            if (view != null) {
                return view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the wall showed no logos");
    }

    /** The start holds on the wall; closing the wall lets it go on to the game. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-mdpi")
    public void startStepHoldsTheGameUntilTheWallCloses() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent wall = shadowOf(splash).getNextStartedActivity();
        assertEquals(NineLogoActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(NineLogoActivity.class, wall).setup().get();
        FlingViewPager pager = (FlingViewPager) waitFor(activity, R.id.wall_view_page_recycler);
        assertEquals(2, pager.getAdapter().getCount());
        Screens.capture(activity, new File("target/screenshots/six-logo-wall.png"));
        activity.findViewById(R.id.wall_view_page_oval_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.wall_view_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(FrameworkActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user who paid to remove ads goes from the start straight to the game. */
    @Test
    public void paidUserSkipsTheWall() {
        BillingKit.recordPurchase(App.get(), new BillingClient.Purchase("remove_ads", "inapp", "t", System.currentTimeMillis()));
        GooglePlayPurchasesPao.INSTANCE.getPlugin().queryPurchases();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FrameworkActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Upright, the wall shows nine logos; a logo opens the store guide, whose Install (not its cancel) opens the app's store page; the play button closes the wall. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void verticalWallShowsNineLogos() throws Exception {
        App.get().isScreenVertical = true;
        Activity activity = Robolectric.buildActivity(NineLogoActivity.class).setup().get();
        View icon1 = waitFor(activity, R.id.nine_logo_icon1);
        assertNotNull(((ImageView) icon1.findViewById(R.id.ivTag)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.nine_logo_icon9).findViewById(R.id.ivIcon)).getDrawable());
        Screens.capture(activity, new File("target/screenshots/nine-logo-wall.png"));

        icon1.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitMarketTipsActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("com.jalnoren.app1", guide.getStringExtra("APP_KEY"));
        Activity tips = Robolectric.buildActivity(PortraitMarketTipsActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tips.findViewById(R.id.rlBtn).performClick();
        assertEquals("market://details?id=com.jalnoren.app1", shadowOf(activity).getNextStartedActivity().getDataString());
        icon1.performClick();
        Robolectric.buildActivity(PortraitMarketTipsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());

        View play = activity.findViewById(R.id.nine_logo_play_btn);
        long now = SystemClock.uptimeMillis();
        play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }
}
