package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SDK starts, gets its placement config from the ad server or the last one, and its tools. */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void startKeepsTheConfigAndMarksTheSdkVersion() {
        AdConfig config = AdKit.start(server);
        assertEquals(config, JalnoRenAd.getInstance().getAdConfig());
        AdKit.await(() -> SPUtil.getInt(App.get(), "babybusadsdk", "KEY_SDK_VERSION", 0) == 2010800);
        assertTrue(JalnoRenAd.getInstance().isSupportAdProvider(App.get(), AdProviderType.OWN));
        assertEquals("banner", config.getPlacementDescMap().get(17));
    }

    @Test
    public void getAdsSendsTheEncryptedHeaderAndAppliesTheConfig() throws Exception {
        AdKit.start(server);
        Map<Integer, BPlacementConfig> configs = AdKit.getAds(server, AdKit.config(
                "{\"configCode\":\"INTERSTITIAL_RETRY_NUMBER\",\"configValue\":\"{\\\"number\\\":3}\"},"
                        + "{\"configCode\":\"BatchSendConfig\",\"configValue\":\"{\\\"number\\\":2}\"}",
                AdKit.place("17", 0, ",\"refreshInterval\":30000", AdKit.own("own17", "")),
                AdKit.place("21", 1, "")));

        assertEquals(2, configs.size());
        assertFalse(configs.get(17).isEmptyAdSource);
        assertEquals(30000, configs.get(17).refreshInterval);
        assertTrue(configs.get(21).isEmptyAdSource);
        assertEquals(3, GlobalParam.interstitialRetryNumber);
        assertEquals(2, GlobalParam.batchSendMaxCount);

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/cfg/api/ad/getplaces?"));
        JsonObject header = JsonParser.parseString(CodeAES.decode(request.getHeader("ClientHeaderInfo"), AdKit.KEY)).getAsJsonObject();
        assertEquals("2.1.8.0", header.get("SdkVer").getAsString());
        assertEquals(App.get().getPackageName(), header.get("PackageName").getAsString());
    }

    @Test
    public void aFractionalLongSettingStillLetsTheConfigParse() throws Exception {
        AdKit.start(server);
        Map<Integer, BPlacementConfig> configs = AdKit.getAds(server, AdKit.config("",
                AdKit.place("88", 0, ",\"hierarchyIntervalMs\":2500.5", AdKit.own("own88", ""))));
        assertTrue(configs.keySet().toString(), configs.containsKey(88));
        assertFalse(configs.get(88).isEmptyAdSource);
    }

    @Test
    public void lastAdsComeFromTheStoredConfigElseTheBundledOne() throws Exception {
        AdKit.start(server);
        Map<Integer, BPlacementConfig> bundled = lastAds();
        assertTrue(bundled.keySet().containsAll(java.util.Arrays.asList(1, 17, 21, 23, 70)));

        AdKit.getAds(server, AdKit.config("", AdKit.place("88", 0, "", AdKit.own("own88", ""))));
        Map<Integer, BPlacementConfig> stored = lastAds();
        assertEquals(1, stored.size());
        assertFalse(stored.get(88).isEmptyAdSource);
    }

    @Test
    public void facadeMadeBeforeTheConfigLoadsOnceItArrives() throws Exception {
        AdKit.start(server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BBanner banner = new BBanner();
        AdKit.Heard heard = new AdKit.Heard();
        banner.setParam(new AdParam.Banner());
        banner.setAdPlacementId(77);
        banner.setListener(heard);
        AdKit.getAds(server, AdKit.config("", AdKit.place("77", 0, "", AdKit.own("own77", ""))));
        banner.load(activity);
        AdKit.await(() -> heard.loaded != null || heard.error != null);
        assertTrue(heard.events.toString(), heard.has("load"));
        assertEquals("own77", heard.loaded.getAdUnit().unitId);
    }

    @Test
    public void toolsLauncherSaysWhichNetworkHasNoTools() {
        AdKit.start(server);
        JalnoRenAdStrategy.startAdTools(App.get(), AdProviderType.ADMOB);
        assertEquals("Admob 没有自测工具", ShadowToast.getTextOfLatestToast());
        JalnoRenAdStrategy.startAdTools(App.get(), AdProviderType.CSJ);
        assertEquals("未接入穿山甲自测工具，仅debug版本支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRecordsAreStoredFoundAndDeleted() {
        AdKit.start(server);
        long id = JalnoRenAdStrategy.insertDownloadBean(App.get(), 1, "x.apk", 42, "http://x.test/x.apk", "com.x", null);
        assertEquals(42, JalnoRenAdStrategy.queryAdDownloadBean(App.get(), 1, "package_name", "com.x").downloadId);
        assertEquals(1, JalnoRenAdStrategy.queryAllDownloadBean(App.get()).size());
        JalnoRenAdStrategy.deleteDownloadBean(App.get(), 1, id);
        assertTrue(JalnoRenAdStrategy.queryAllDownloadBean(App.get()).isEmpty());
    }

    private Map<Integer, BPlacementConfig> lastAds() {
        Object[] result = {null};
        JalnoRenAdStrategy.getLastAds(App.get(), new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> configs, Map<Integer, AdPlacement> placements) {
                result[0] = configs;
            }

            @Override
            public void onFail(AdError adError) {
            }
        });
        AdKit.await(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        Map<Integer, BPlacementConfig> configs = (Map<Integer, BPlacementConfig>) result[0];
        assertNotNull(configs);
        return configs;
    }
}
