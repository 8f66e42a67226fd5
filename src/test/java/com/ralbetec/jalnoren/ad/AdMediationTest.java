package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules a load rests on: waterfall order, bidding winner, cache expiry, show quota. */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() {
        AdKit.start(server);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String unit(String unitId, String type, String more) {
        return "{\"unitId\":\"" + unitId + "\",\"adProviderType\":\"" + type + "\"" + more + "}";
    }

    private BBanner banner(int placementId, AdKit.Heard heard) {
        BBanner banner = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        banner.setParam(param);
        banner.setAdPlacementId(placementId);
        banner.setListener(heard);
        return banner;
    }

    private BAdInfo load(BBanner banner, AdKit.Heard heard) {
        heard.loaded = null;
        heard.error = null;
        banner.load(activity);
        AdKit.await(() -> heard.loaded != null || heard.error != null);
        return heard.loaded;
    }

    private static AdStatBean.AdSourceStat source(String placementId, String unitId) {
        AdTrackInfo info = new AdTrackInfo();
        info.setPlacementId(placementId);
        info.setAdProviderType("OWN");
        info.setAdUnitId(unitId);
        return AdStatManager.getInstance().getSource(info);
    }

    @Test
    public void missingNetworkFailsTheLoadWith50002() {
        List<String> heard = new ArrayList<>();
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        param.setAdProviderType(AdProviderType.CSJ);
        JalnoRenAd.getInstance().loadRewardVideo(activity, param, new RewardListener(heard));
        assertEquals("[requestFail 50002, fail 50002]", heard.toString());
    }

    @Test
    public void waterfallAsksTierByTierUntilAUnitFills() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("30", 0, "", unit("csj", "CSJ", ""),
                unit("empty", "OWN", ",\"adOwnDataList\":[]"), AdKit.own("good", ""), AdKit.own("later", ""))));
        AdKit.Heard heard = new AdKit.Heard();
        BAdInfo info = load(banner(30, heard), heard);
        assertEquals(heard.events.toString(), "good", info.getAdUnit().unitId);
        assertEquals(1, source("30", "empty").requestFailCount);
        assertEquals(1, source("30", "good").fillCount);
        assertNull(source("30", "later"));
    }

    @Test
    public void headerBiddingWinnerIsTheHighestPriceAndTheOthersLose() throws Exception {
        String bid = ",\"biddingType\":2,\"price\":";
        AdKit.getAds(server, AdKit.config("", AdKit.place("31", 0, "", AdKit.ownUnit("low", bid + "1", ""),
                AdKit.ownUnit("high", bid + "3", ""), AdKit.ownUnit("c2s", ",\"c2sBidding\":true" + bid + "9", ""),
                AdKit.ownUnit("waterfall", ",\"price\":2", ""))));
        AdKit.Heard heard = new AdKit.Heard();
        BAdInfo info = load(banner(31, heard), heard);
        assertEquals(heard.events.toString(), "high", info.getAdUnit().unitId);
        AdKit.await(() -> source("31", "low") != null && source("31", "low").lossCount == 1);
        assertEquals(1, source("31", "high").winCount);
        assertEquals(1, source("31", "waterfall").lossCount);
        // the own network cannot price a C2S unit, so it leaves the auction
        assertEquals(1, source("31", "c2s").requestPriceFailCount);
    }

    @Test
    public void higherPriorityUnitWinsOverAFarHigherPrice() throws Exception {
        String bid = ",\"biddingType\":2,\"price\":";
        AdKit.getAds(server, AdKit.config("", AdKit.place("35", 0, "", AdKit.ownUnit("rich", bid + "20", ""),
                AdKit.ownUnit("first", bid + "1,\"priority\":1", ""))));
        AdKit.Heard heard = new AdKit.Heard();
        BAdInfo info = load(banner(35, heard), heard);
        assertEquals(heard.events.toString(), "first", info.getAdUnit().unitId);
    }

    @Test
    public void cachedAdExpiresAfterItsCacheTime() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("32", 0, "", AdKit.ownUnit("short", ",\"cacheTimeMs\":300", ""))));
        AdKit.Heard heard = new AdKit.Heard();
        BBanner banner = banner(32, heard);
        load(banner, heard);
        assertTrue(banner.isLoaded());
        Thread.sleep(400);
        assertFalse(banner.isLoaded());
        assertFalse(banner.show(activity, new FrameLayout(activity)));
        assertEquals("507", heard.error.getCode());
    }

    @Test
    public void showQuotaAndIntervalHoldThePlacementBack() throws Exception {
        AdKit.getAds(server, AdKit.config("",
                AdKit.place("33", 0, ",\"capsByDay\":1", AdKit.own("capped", "")),
                AdKit.place("34", 0, ",\"showIntervalLimitMs\":60000", AdKit.own("spaced", ""))));
        AdKit.Heard capped = new AdKit.Heard();
        BBanner cappedBanner = banner(33, capped);
        load(cappedBanner, capped);
        assertTrue(cappedBanner.show(activity, new FrameLayout(activity)));
        AdKit.await(() -> JalnoRenAdStrategy.getBPlacementConfig("33").canShowTimesByDay == 0);
        assertNull(load(cappedBanner, capped));
        assertEquals("303", capped.error.getCode());

        AdKit.Heard spaced = new AdKit.Heard();
        BBanner spacedBanner = banner(34, spaced);
        load(spacedBanner, spaced);
        assertTrue(spacedBanner.show(activity, new FrameLayout(activity)));
        AdKit.await(() -> JalnoRenAdStrategy.getBPlacementConfig("34").canShowByShowInterval > 0);
        BPlacementConfig config = JalnoRenAdStrategy.getBPlacementConfig("34");
        assertEquals(-1, config.canShowTimesByDay);
        load(spacedBanner, spaced);
        assertFalse(spacedBanner.show(activity, new FrameLayout(activity)));
        assertEquals("313", spaced.error.getCode());
    }

    @Test
    public void nativeShowKeepsThePlacementsShowInterval() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("39", 5, ",\"showIntervalLimitMs\":60000", AdKit.own("nat39", ""))));
        for (int show = 1; show <= 2; show++) {
            AdKit.Heard heard = new AdKit.Heard();
            BNative ad = new BNative();
            AdParam.Native param = new AdParam.Native();
            param.setDefaultBaseNativeView(new AdKit.OwnView());
            ad.setParam(param);
            ad.setAdPlacementId(39);
            ad.setListener(heard);
            ad.load(activity);
            AdKit.await(() -> heard.loaded != null);
            // the second screen's ad comes inside the placement's show interval
            assertEquals(show == 1, ad.show(activity, new FrameLayout(activity), heard.loaded.getAdNativeList().get(0)));
            AdKit.await(() -> JalnoRenAdStrategy.getBPlacementConfig("39").canShowByShowInterval > 0);
        }
    }

    private static class RewardListener implements IAdListener.RewardVideoListener {
        private final List<String> heard;

        RewardListener(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onRequestFail(AdProviderType type, int code, String msg) {
            heard.add("requestFail " + code);
        }

        @Override
        public void onFail(AdProviderType type, int code, String msg) {
            heard.add("fail " + code);
        }

        @Override
        public void onRequest(AdProviderType type) {
        }

        @Override
        public void onFailAll(int code, String msg) {
        }

        @Override
        public void onRenderFail(AdProviderType type, BAdInfo info, int code, String msg) {
        }

        @Override
        public void onLoad(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onShow(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onClick(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onClose(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onSkip(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onVideoComplete(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onVideoCached(AdProviderType type, BAdInfo info) {
        }

        @Override
        public void onReward(AdProviderType type, BAdInfo info) {
        }
    }
}
