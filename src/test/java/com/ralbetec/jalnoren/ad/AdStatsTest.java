package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad stats are counted per placement and source and sent in batches when the app leaves. */
@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<JsonObject> sent = Collections.synchronizedList(new ArrayList<>());

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The ad server: this config (may be null), and every stats upload kept in sent. */
    private void serve(MockResponse config) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/stat/api/ad/stats")) {
                    sent.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                }
                if (request.getPath().startsWith("/cfg/")) {
                    return config != null ? config : new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
    }

    /** A fresh process: no upload has run yet, so the next one is not held back. */
    private static void freshSender() throws ReflectiveOperationException {
        for (String name : new String[]{"mLastSendTime", "mSending"}) {
            Field field = AdStatManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(AdStatManager.getInstance(), name.equals("mSending") ? (Object) false : (Object) 0L);
        }
    }

    /** The placement's stats in the uploads so far. */
    private JsonObject sentPlace(String placementId) {
        JsonObject found = null;
        for (JsonObject batch : new ArrayList<>(sent)) {
            for (JsonElement place : batch.getAsJsonArray("adPlaces")) {
                if (placementId.equals(place.getAsJsonObject().get("adPlaceID").getAsString())) {
                    found = place.getAsJsonObject();
                }
            }
        }
        return found;
    }

    @Test
    public void exitSendsTheCountedStatsInBatchesAndFinishesOnce() throws Exception {
        serve(AdKit.config("{\"configCode\":\"BatchSendConfig\",\"configValue\":\"{\\\"number\\\":1}\"}",
                AdKit.place("35", 0, "", AdKit.own("own35", ""))));
        AdKit.start(server);
        AdKit.getAds(server, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BBanner banner = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        AdKit.Heard heard = new AdKit.Heard();
        banner.setParam(param);
        banner.setAdPlacementId(35);
        banner.setListener(heard);
        banner.load(activity);
        AdKit.await(() -> heard.has("load"));
        assertTrue(banner.show(activity, new FrameLayout(activity)));
        AdTrackInfo placement = new AdTrackInfo();
        placement.setPlacementId("35");
        AdKit.await(() -> AdStatManager.getInstance().getPlacement(placement) != null
                && AdStatManager.getInstance().getPlacement(placement).showCount == 1);
        JalnoRenAdStrategy.AppStatEntryAdScene(35, false, StatConst.ShowFailReason.LIMITED);
        JalnoRenAdStrategy.AppStatEntryAdScene(36, true, null);

        freshSender();
        int[] finished = {0};
        JalnoRenAdStrategy.sendDataWhenExit(App.get(), () -> finished[0]++);
        AdKit.await(() -> finished[0] == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, finished[0]);

        AdKit.await(() -> sent.size() >= 2 && sentPlace("35") != null);
        for (JsonObject batch : new ArrayList<>(sent)) {
            assertTrue(batch.getAsJsonArray("adPlaces").size() <= 1);
        }
        JsonObject place35 = sentPlace("35");
        assertEquals(1, place35.get("showCount").getAsInt());
        assertEquals(1, place35.get("entryAdScene").getAsInt());
        assertEquals("LIMITED", place35.getAsJsonArray("entryAdSceneInfo").get(0).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void revenueTheNetworkReportsAfterTheShowIsSentEvenWhenTheShowWasSentFirst() throws Exception {
        // the stats outlive a test in this JVM: this run's unit is new
        String unit = "is-" + System.nanoTime();
        serve(AdKit.config("", AdKit.place("21", 1, "", NetKit.unit("IRONSOURCE", unit, "is-key", ""))));
        AdKit.start(server);
        AdKit.getAds(server, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdKit.Heard heard = new AdKit.Heard();
        BInterstitial ad = NetKit.interstitial(activity, 21, heard);
        NetKit.loaded(heard);
        assertTrue(ad.show(activity));
        AdTrackInfo source = new AdTrackInfo();
        source.setPlacementId("21");
        source.setAdProviderType("IRONSOURCE");
        source.setAdAppId("is-key");
        source.setAdUnitId(unit);
        AdKit.await(() -> AdStatManager.getInstance().getSource(source) != null && AdStatManager.getInstance().getSource(source).showCount == 1);
        // the app leaves at once: the show goes out before its revenue is counted (5 s later); the next exit sends it
        freshSender();
        JalnoRenAdStrategy.sendDataWhenExit(App.get(), () -> { });
        Thread.sleep(5000);
        AdKit.await(() -> AdStatManager.getInstance().getSource(source) != null && !AdStatManager.getInstance().getSource(source).showRevenue.isEmpty());
        freshSender();
        JalnoRenAdStrategy.sendDataWhenExit(App.get(), () -> { });
        AdKit.await(() -> new ArrayList<>(sent).stream().flatMap(batch -> batch.getAsJsonArray("adSources").asList().stream())
                .map(JsonElement::getAsJsonObject)
                .anyMatch(s -> unit.equals(s.get("adID").getAsString()) && s.getAsJsonArray("showRevenue").size() == 1));
    }

    @Test
    public void goingToTheBackgroundSendsTheStatsAndComingBackEndsIt() throws Exception {
        serve(null);
        AdConfig config = AdKit.start(server);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        JalnoRenAdStrategy.AppStatEntryAdScene(37, true, null);
        freshSender();

        page.pause().stop();
        assertTrue(config.isInBackground());
        AdKit.await(() -> sentPlace("37") != null);
        assertEquals(1, sentPlace("37").get("entryAdSceneShowed").getAsInt());
        page.start().resume();
        assertFalse(config.isInBackground());
    }

    @Test
    public void showTimeAllowedAndShownAddsUpPerPlacement() {
        serve(null);
        AdKit.start(server);
        JalnoRenAdStrategy.AppStatAdShowTimeAccumulated(38, 30, 12);
        JalnoRenAdStrategy.AppStatAdShowTimeAccumulated(38, 10, 10);
        AdTrackInfo placement = new AdTrackInfo();
        placement.setPlacementId("38");
        assertEquals(40, AdStatManager.getInstance().getPlacement(placement).adCanShowTime);
        assertEquals(22, AdStatManager.getInstance().getPlacement(placement).adShowedTime);
    }
}
