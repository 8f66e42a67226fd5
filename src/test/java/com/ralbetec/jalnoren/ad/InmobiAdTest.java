package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** InMobi starts with the app's account id and serves every format the app asks for. */
@RunWith(RobolectricTestRunner.class)
public class InmobiAdTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        AdKit.start(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        String c2s = ",\"biddingType\":2,\"c2sBidding\":true";
        AdKit.getAds(server, AdKit.config("",
                AdKit.place("17", 0, "", NetKit.unit("INMOBI", "1001", "acc-1", "")),
                AdKit.place("18", 0, "", NetKit.unit("INMOBI", "1002", "acc-1", c2s)),
                AdKit.place("19", 0, "", NetKit.unit("INMOBI", "1007", "acc-2", c2s), AdKit.ownUnit("own", ",\"biddingType\":2,\"price\":0.5", "")),
                AdKit.place("21", 1, "", NetKit.unit("INMOBI", "1003", "acc-1", "")),
                AdKit.place("22", 1, "", NetKit.unit("INMOBI", "1004", "acc-1", ",\"hybridType\":1")),
                AdKit.place("23", 3, "", NetKit.unit("INMOBI", "1005", "acc-1", "")),
                AdKit.place("26", 5, "", NetKit.unit("INMOBI", "1006", "acc-1", ""))));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void sdkStartsWithTheAccountIdOfTheAppsConfig() {
        // the start-up gives the account id in the app id slot; a load of that account needs no new start
        JalnoRenAd.getInstance().initAd(activity, AdProviderType.INMOBI, "acc-1");
        AdKit.Heard heard = new AdKit.Heard();
        BBanner banner = NetKit.banner(activity, 17, heard);
        NetKit.loaded(heard);
        assertTrue(banner.show(activity, container));
        AdKit.await(() -> heard.has("show"));
        InMobiBanner view = (InMobiBanner) container.getChildAt(0);
        view.getChildAt(0).performClick();
        AdKit.await(() -> heard.has("click"));
    }

    @Test
    public void bannerBidsItsPriceThenLoadsThePreloadedAd() {
        AdKit.Heard heard = new AdKit.Heard();
        BBanner banner = NetKit.banner(activity, 18, heard);
        BAdInfo info = NetKit.loaded(heard);
        assertEquals(1.0f, info.getAdUnit().getPrice(), 1e-6);
        assertTrue(banner.show(activity, container));
        AdKit.await(() -> heard.has("show"));
        assertEquals("InMobi", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void firstC2sBidStartsTheSdkAndWinsTheAuction() throws Exception {
        // as in a new process, the SDK has not started yet
        Field started = InMobiSdk.class.getDeclaredField("sInitialized");
        started.setAccessible(true);
        boolean before = started.getBoolean(null);
        started.setBoolean(null, false);
        try {
            AdKit.Heard heard = new AdKit.Heard();
            NetKit.banner(activity, 19, heard);
            BAdInfo info = NetKit.loaded(heard);
            assertEquals("1007", info.getAdUnit().unitId);
            assertEquals(1.0f, info.getAdUnit().getPrice(), 1e-6);
        } finally {
            started.setBoolean(null, before);
        }
    }

    @Test
    public void interstitialShowsFullScreenAndClosesWhenTheUserDoes() {
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 21, heard);
        NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals("InMobi", NetKit.shownWord().getText().toString());
        NetKit.shownWord().performClick();
        NetKit.closeShown();
        AdKit.await(() -> heard.has("close"));
        assertEquals("[load, show, click, close]", heard.events.toString());
    }

    @Test
    public void rewardVideoRewardsWhenItCloses() {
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
    public void nativeAdPutsItsPrimaryViewInTheMediaFrameAndReportsClicks() {
        AdKit.Heard heard = new AdKit.Heard();
        NetKit.MediaNativeView view = new NetKit.MediaNativeView();
        BNative ad = NetKit.nativeAd(activity, 26, heard, view);
        BAdInfo info = NetKit.loaded(heard);
        assertEquals("InMobi native ad", info.getAdNativeList().get(0).getContent().getTitle());
        assertTrue(ad.show(activity, container, info.getAdNativeList().get(0)));
        // the primary view comes once the media frame is laid out (next frame)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AdKit.await(() -> heard.has("show"));
        assertEquals("InMobi", ((TextView) view.media.getChildAt(0)).getText().toString());
        // the app named no click views, so the media frame takes the clicks
        view.media.performClick();
        AdKit.await(() -> heard.has("click"));
    }

    @Test
    public void nativeAdShownAsInterstitialCoversTheActivity() {
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 22, heard);
        NetKit.loaded(heard);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals(2, content.getChildCount());
        ad.close(activity);
        AdKit.await(() -> heard.has("close"));
        assertEquals(1, content.getChildCount());
    }
}
