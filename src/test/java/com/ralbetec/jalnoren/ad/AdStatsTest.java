/*
 * End-to-end test of the stats upload at app exit. A dispatcher answers config requests with an
 * encrypted config whose batch size is 1, and every other request with a plain success. The test
 * loads and shows one banner, records two entry-scene events, and resets the manager's send state.
 * It then calls sendDataWhenExit and collects the stat uploads the server received. It checks that
 * the finish callback ran once, that each batch held at most one placement, and that placement 35
 * carried its show and entry-scene data.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4-J6: the ad stats are counted per placement and source and sent in batches when the app leaves. */
@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void exitSendsTheCountedStatsInBatchesAndFinishesOnce() throws Exception {
        MockResponse config = AdKit.config("{\"configCode\":\"BatchSendConfig\",\"configValue\":\"{\\\"number\\\":1}\"}",
                AdKit.place("35", 0, "", AdKit.own("own35", "")));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // One dispatcher serves every request: the same config response is returned for
                // any /cfg/ path, and stat uploads get an unencrypted success body.
                return request.getPath().startsWith("/cfg/") ? config : new MockResponse().setBody("{\"resultCode\":\"0\"}");
            }
        });
        AdKit.start(server);
        // The reply is null because the dispatcher already answers the config request.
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
        // The show is counted asynchronously, so the test waits until placement 35's stats record
        // exactly one show.
        AdKit.await(() -> AdStatManager.getInstance().getPlacement(placement) != null
                && AdStatManager.getInstance().getPlacement(placement).showCount == 1);
        // Records one entry scene on 35 that could not show, with reason LIMITED, and one on 36
        // that could; 35's upload later carries the LIMITED reason.
        JalnoRenAdStrategy.AppStatEntryAdScene(35, false, StatConst.ShowFailReason.LIMITED);
        JalnoRenAdStrategy.AppStatEntryAdScene(36, true, null);

        // a fresh process: no upload has run yet, so the exit upload is not held back
        for (String name : new String[]{"mLastSendTime", "mSending"}) {
            Field field = AdStatManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // Reflection sets mSending to false and mLastSendTime to 0L; the casts to Object let
            // both values go through the one set call.
            field.set(AdStatManager.getInstance(), name.equals("mSending") ? (Object) false : (Object) 0L);
        }
        int[] finished = {0};
        JalnoRenAdStrategy.sendDataWhenExit(App.get(), () -> finished[0]++);
        AdKit.await(() -> finished[0] == 1);
        // The main looper is run 4 more seconds, so a second, delayed finish callback would show
        // up in the count; the count staying at 1 shows the callback fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, finished[0]);

        List<JsonObject> sent = new ArrayList<>();
        // Drains every recorded request, waiting up to 2 seconds for each, and keeps only
        // stat-upload bodies parsed as JSON; config requests are skipped.
        for (RecordedRequest request; (request = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().startsWith("/stat/api/ad/stats")) {
                sent.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
            }
        }
        // With a batch size of 1, the two placements need at least two uploads, and no batch may
        // carry more than one placement.
        assertTrue(sent.size() >= 2);
        JsonObject place35 = null;
        for (JsonObject batch : sent) {
            JsonArray places = batch.getAsJsonArray("adPlaces");
            assertTrue(places.size() <= 1);
            for (JsonElement place : places) {
                if ("35".equals(place.getAsJsonObject().get("adPlaceID").getAsString())) {
                    place35 = place.getAsJsonObject();
                }
            }
        }
        assertEquals(1, place35.get("showCount").getAsInt());
        assertEquals(1, place35.get("entryAdScene").getAsInt());
        assertEquals("LIMITED", place35.getAsJsonArray("entryAdSceneInfo").get(0).getAsJsonObject().get("reason").getAsString());
    }
}
