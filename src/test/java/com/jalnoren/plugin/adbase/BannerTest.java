package com.jalnoren.plugin.adbase;

import static com.jalnoren.plugin.adbase.AdBaseKit.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.CommonWebView;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.ralbetec.jalnoren.SplashAct;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingKit;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The banner slot puts the own banner on top of the game page and tells the game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class BannerTest {
    private final AdBaseKit kit = new AdBaseKit();
    private FrameworkActivity game;

    @Before
    public void setUp() {
        Intent next = shadowOf(Robolectric.buildActivity(SplashAct.class).setup().get()).getNextStartedActivity();
        game = Robolectric.buildActivity(FrameworkActivity.class, next).setup().get();
        CallNative.received.clear();
    }

    @After
    public void stop() throws Exception {
        AdBaseKit.reset();
        kit.server.shutdown();
    }

    private ViewGroup bannerBox() {
        return game.findViewById(R.id.adContentRl);
    }

    @Test
    public void bannerShowsOnTheGamePageUntilTheGameRemovesIt() throws Exception {
        kit.start(place("17", 0, "", kit.own("b17", "")));
        AdManager.banner.showBanner(game.toString());
        AdBaseKit.await(() -> bannerBox() != null && bannerBox().getChildCount() > 0 && bannerBox().getVisibility() == View.VISIBLE);
        assertTrue(AdManager.banner.isShowing(game.toString()));
        assertTrue(CallNative.received.contains("cocos2dCallback|BANNER_SHOW_STATE|STATE|1"));
        ImageView picture = game.findViewById(R.id.adIv);
        Drawable placeholder = picture.getDrawable();
        AdBaseKit.await(() -> picture.getDrawable() != placeholder);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap screen = Screens.capture(game, new File("target/screenshots/adbase-banner.png"));
        assertTrue(Screens.distinctColours(screen) > 3);

        AdManager.banner.removeBanner(game.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bannerBox().getVisibility());
        assertTrue(CallNative.received.contains("cocos2dCallback|BANNER_SHOW_STATE|STATE|0"));
    }

    @Test
    public void webBannerLoadsTheAdsPage() {
        kit.start(place("17", 0, "", kit.own("h17", "{\"picType\":4}")));
        AdManager.banner.showBanner(game.toString());
        AdBaseKit.await(() -> game.findViewById(R.id.al_contain) != null);
        ViewGroup web = game.findViewById(R.id.al_contain);
        assertTrue(web.getChildAt(0) instanceof CommonWebView);
    }

    @Test
    public void paidUsersSeeNoBanner() {
        BillingKit.recordPurchase(App.get(), new BillingClient.Purchase("remove_ads", "inapp", "t1", System.currentTimeMillis()));
        GooglePlayPurchasesPao.INSTANCE.getPlugin().queryPurchases();
        kit.start(place("17", 0, "", kit.own("p17", "")));
        AdManager.banner.showBanner(game.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(bannerBox());
    }
}
