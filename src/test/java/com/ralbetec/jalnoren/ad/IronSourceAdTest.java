package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * IronSource (demand-only) and LevelPlay start, serve the formats they have helpers for, and each
 * impression's revenue reaches the unit that showed it.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        AdKit.start(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdKit.getAds(server, AdKit.config("",
                AdKit.place("17", 0, "", NetKit.unit("UNITYLEVELPLAY", "lp-banner", "lp-key", ",\"appKey\":\"aq-key\"")),
                AdKit.place("18", 0, "", NetKit.unit("IRONSOURCE", "is-banner", "is-key", "")),
                AdKit.place("21", 1, "", NetKit.unit("IRONSOURCE", "is-inter", "is-key", "")),
                AdKit.place("22", 1, "", NetKit.unit("UNITYLEVELPLAY", "lp-inter", "lp-key", "")),
                AdKit.place("23", 3, "", NetKit.unit("IRONSOURCE", "is-reward", "is-key", "")),
                AdKit.place("24", 3, "", NetKit.unit("UNITYLEVELPLAY", "lp-reward", "lp-key", ""))));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void demandOnlyInterstitialStartsWithTheAppsIdAndEarnsItsImpression() {
        JalnoRenAd.getInstance().initAd(activity, AdProviderType.IRONSOURCE, "is-key");
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 21, heard);
        BAdInfo info = NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals("ironSource", NetKit.shownWord().getText().toString());
        assertEquals(0.002f, info.getAdUnit().getShowRevenue(), 1e-6);
        NetKit.shownWord().performClick();
        NetKit.closeShown();
        AdKit.await(() -> heard.has("close"));
        assertEquals("[load, show, click, close]", heard.events.toString());
    }

    @Test
    public void demandOnlyRewardVideoRewardsWhenItCloses() {
        AdKit.Heard heard = new AdKit.Heard();
        BRewardVideo ad = NetKit.rewardVideo(activity, 23, heard);
        NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        NetKit.closeShown();
        AdKit.await(() -> heard.has("close"));
        assertEquals("[load, show, reward, complete, close]", heard.events.toString());
    }

    @Test
    public void ironSourceHasNoBannerHelper() {
        AdKit.Heard heard = new AdKit.Heard();
        NetKit.banner(activity, 18, heard);
        AdKit.await(() -> heard.error != null);
        assertEquals(heard.events.toString(), "302", heard.error.getCode());
    }

    @Test
    public void levelPlayBannerStartsTheSdkShowsAndEarnsItsImpression() {
        AdKit.Heard heard = new AdKit.Heard();
        BBanner banner = NetKit.banner(activity, 17, heard);
        BAdInfo info = NetKit.loaded(heard);
        assertEquals(2.0f, info.getAdUnit().getPrice(), 1e-6);
        assertTrue(banner.show(activity, container));
        // the show is told 200 ms after the banner is put in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(heard.events.toString(), heard.has("show"));
        TextView word = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("LevelPlay", word.getText().toString());
        assertEquals(0.002f, info.getAdUnit().getShowRevenue(), 1e-6);
        word.performClick();
        AdKit.await(() -> heard.has("click"));
    }

    @Test
    public void levelPlayInterstitialShowsFullScreenAndCloses() {
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 22, heard);
        BAdInfo info = NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals("LevelPlay", NetKit.shownWord().getText().toString());
        assertEquals(0.002f, info.getAdUnit().getShowRevenue(), 1e-6);
        NetKit.closeShown();
        AdKit.await(() -> heard.has("close"));
    }

    @Test
    public void levelPlayRewardVideoRewardsWhenItCloses() {
        AdKit.Heard heard = new AdKit.Heard();
        BRewardVideo ad = NetKit.rewardVideo(activity, 24, heard);
        NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        NetKit.closeShown();
        AdKit.await(() -> heard.has("close"));
        assertEquals("[load, show, reward, close]", heard.events.toString());
    }
}
