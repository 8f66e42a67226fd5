package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdMob starts (child-directed) with the first unit's app id and serves every format the app asks for. */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdTest {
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
                AdKit.place("17", 0, "", NetKit.unit("ADMOB", "ca-banner", "ca-app", "")),
                AdKit.place("21", 1, "", NetKit.unit("ADMOB", "ca-inter", "ca-app", "")),
                AdKit.place("22", 1, "", NetKit.unit("ADMOB", "ca-native-inter", "ca-app", ",\"hybridType\":1")),
                AdKit.place("23", 3, "", NetKit.unit("ADMOB", "ca-reward", "ca-app", "")),
                AdKit.place("26", 5, "", NetKit.unit("ADMOB", "ca-native", "ca-app", ""))));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void sdkStartsChildDirectedAndReportsItsStart() {
        MobileAds.setRequestConfiguration(null);
        String[] start = {null};
        AdProviderLoader.loadAdProvider(activity, AdProviderType.ADMOB).init(activity, activity, "ca-app-2", "", new BaseAdProvider.IInitCallback() {
            @Override
            public void onSuccess() {
                start[0] = "done";
            }

            @Override
            public void onFail() {
                start[0] = "failed";
            }
        });
        AdKit.await(() -> start[0] != null);
        assertEquals("done", start[0]);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void bannerShowsInTheContainerAndItsImpressionEarns() {
        AdKit.Heard heard = new AdKit.Heard();
        BBanner banner = NetKit.banner(activity, 17, heard);
        BAdInfo info = NetKit.loaded(heard);
        assertTrue(banner.show(activity, container));
        AdKit.await(() -> heard.has("show"));
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(0.002f, info.getAdUnit().getShowRevenue(), 1e-6);
        adView.getChildAt(0).performClick();
        AdKit.await(() -> heard.has("click"));
    }

    @Test
    public void interstitialShowsFullScreenAndClosesWhenTheUserDoes() {
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 21, heard);
        NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals("AdMob", NetKit.shownWord().getText().toString());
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
    public void nativeAdIsBoundToTheAppsViewAndPlaysInItsMediaFrame() {
        AdKit.Heard heard = new AdKit.Heard();
        NetKit.MediaNativeView view = new NetKit.MediaNativeView();
        BNative ad = NetKit.nativeAd(activity, 26, heard, view);
        BAdInfo info = NetKit.loaded(heard);
        assertEquals("AdMob native ad", info.getAdNativeList().get(0).getContent().getTitle());
        assertTrue(ad.show(activity, container, info.getAdNativeList().get(0)));
        AdKit.await(() -> heard.has("show"));
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertTrue(view.media.getChildAt(0) instanceof MediaView);
        view.button.performClick();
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
        ViewGroup holder = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(holder.getChildAt(0) instanceof NativeAdView);
        ad.close(activity);
        AdKit.await(() -> heard.has("close"));
        assertEquals(1, content.getChildCount());
    }
}
