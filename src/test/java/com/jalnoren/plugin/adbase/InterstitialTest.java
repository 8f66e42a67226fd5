package com.jalnoren.plugin.adbase;

import static com.jalnoren.plugin.adbase.AdBaseKit.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.Screens;
import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.activity.UnifyWebViewPortraitActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.adbase.interstitial.NativeInterstitialActivity;
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.widget.loading.InterstitialAdLoadingLayout;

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
import org.robolectric.shadows.ShadowChoreographer;

/** The interstitial slot loads the own ad and shows it on its bridge page; a network native on its own page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class InterstitialTest {
    private final AdBaseKit kit = new AdBaseKit();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() throws Exception {
        AdBaseKit.reset();
        kit.server.shutdown();
    }

    private static void step(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The slot loads and shows the unit's interstitial; its bridge page opens with the loading countdown. */
    private AdBridgeActivity show(String unit) {
        kit.start(place("21", 1, "", unit));
        AdManager.interstitial.load();
        AdBaseKit.await(AdManager.interstitial::isLoaded);
        assertTrue(AdManager.interstitial.show(true));
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(AdBridgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdBridgeActivity.class, intent).setup().get();
    }

    private static InterstitialAdLoadingLayout loading(Activity page) {
        ViewGroup root = page.findViewById(android.R.id.content);
        return (InterstitialAdLoadingLayout) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void interstitialShowsAfterTheLoadingCountdownAndClosesItsPage() throws Exception {
        AdBridgeActivity page = show(kit.own("i21", ""));
        assertEquals(View.VISIBLE, loading(page).getVisibility());
        step(2100);
        assertEquals(View.GONE, loading(page).getVisibility());
        View close = page.findViewById(R.id.closeView);
        assertEquals(View.VISIBLE, close.getVisibility());
        ImageView picture = page.findViewById(R.id.adIv);
        AdBaseKit.await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 320);
        step(200);
        Bitmap screen = Screens.capture(page, new File("target/screenshots/adbase-interstitial.png"));
        assertTrue(Screens.distinctColours(screen) > 3);

        close.performClick();
        AdBaseKit.await(page::isFinishing);
    }

    @Test
    public void aClickOnTheOwnAdOpensItsWebPage() {
        AdBridgeActivity page = show(kit.own("i21", ""));
        step(2100);
        page.findViewById(R.id.bottomIv).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(UnifyWebViewPortraitActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("about:blank", web.getStringExtra("URL_KEY"));
        assertEquals("Web ad", web.getStringExtra(BaseUnifyWebViewActivity.KEY_TITLE));
        assertTrue(web.getBooleanExtra("IS_OWN_AD", false));
    }

    @Test
    public void webInterstitialCountsDownBeforeItsCloseButton() {
        AdBridgeActivity page = show(kit.own("i21", "{\"picType\":4,\"inAppH5ShowTime\":3}"));
        step(2200);
        ViewGroup web = page.findViewById(R.id.al_web_contain);
        assertTrue(web.getChildAt(0) instanceof WebView);
        assertEquals("Web ad", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.iv_close).getVisibility());
        step(4000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void backOnAWebInterstitialWithoutTitleBarStepsThePageBack() {
        AdBridgeActivity page = show(kit.own("i21", "{\"picType\":4}").replace("isShowTitle\\\":1", "isShowTitle\\\":0"));
        step(2200);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.al_web_contain)).getChildAt(0);
        assertEquals(View.GONE, page.findViewById(R.id.rl_title_bar).getVisibility());
        shadowOf(web).pushEntryToHistory("about:blank");
        shadowOf(web).pushEntryToHistory("about:blank#next");
        page.onBackPressed();
        step(500);
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /** AdMob's and InMobi's native ads shown as the interstitial (hybrid 1) play in the picture's frame of their page. */
    @Test
    public void networkNativeAdsShowAsInterstitialInThePictureFrameAndClose() throws Exception {
        // the ad SDK keeps a unit's loads for the JVM's life: each run's units are new
        long run = System.nanoTime() % 1000000000L + 1;
        String[][] units = {{"ADMOB", "ca-" + run, "ca-app"}, {"INMOBI", "" + run, "acc-1"}};
        for (String[] unit : units) {
            AdBridgeActivity bridge = show("{\"unitId\":\"" + unit[1] + "\",\"adProviderType\":\"" + unit[0] + "\",\"appId\":\"" + unit[2] + "\",\"hybridType\":1}");
            step(2100);
            Intent next = shadowOf(bridge).getNextStartedActivity();
            assertEquals(NativeInterstitialActivity.class.getName(), next.getComponent().getClassName());
            NativeInterstitialActivity page = Robolectric.buildActivity(NativeInterstitialActivity.class, next).setup().get();
            ViewGroup frame = page.findViewById(R.id.borderView);
            AdBaseKit.await(() -> frame.getChildCount() > 0 && frame.getWidth() > 0 && frame.getChildAt(0).getWidth() == frame.getWidth());
            Screens.capture(page, new File("target/screenshots/adbase-native-interstitial-" + unit[0] + ".png"));
            page.findViewById(R.id.closeView).performClick();
            AdBaseKit.await(page::isFinishing);
        }
    }

    @Test
    public void noInterstitialInTheFirstMinutesAfterLaunch() {
        kit.start(place("21", 1, ",\"interstitialFirstTime\":600000", kit.own("first21", "")));
        AdManager.interstitial.load();
        step(3000);
        assertFalse(AdManager.interstitial.isLoaded());
        assertFalse(AdManager.interstitial.show(true));
    }
}
