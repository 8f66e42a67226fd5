/*
 * Shared test support for the SDK. start points the SDK's config and stat endpoints and AES key at
 * a MockWebServer, then initialises the SDK. own, ownUnit, place and config build the JSON and the
 * encrypted reply the server returns. getAds and await drive the SDK's asynchronous calls from a
 * test by idling the Robolectric main looper and polling. Tests call start before getAds, because
 * the replies are only understood with the URLs and key it stores in the app's metadata. Heard and
 * OwnView are the listener and native view that tests hand to the facades.
 */
package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener;
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBannerListener;
import com.ralbetec.jalnoren.ad.strategy.api.BFullVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener;
import com.ralbetec.jalnoren.ad.strategy.api.BSplashListener;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatchListener;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The ad server on this machine, the placement configs tests build, and waiting for the SDK. */
final class AdKit {
    /**
     * config encrypts replies with this key and start gives the same key to the SDK; tests also
     * use it to decrypt the header the SDK sends, so all three must agree.
     */
    static final String KEY = "0123456789abcdef";

    private AdKit() {
    }

    /** Points the SDK's server settings at the mock server and starts the SDK as the app does. */
    static AdConfig start(MockWebServer server) {
        // The metadata is written before init runs, so the settings are already in place when the
        // SDK starts. Both base URLs end in a slash, so the SDK's paths land under /cfg/ and
        // /stat/, which the tests' path checks expect.
        App.getMetaData().putString("AD_CONFIG_BASE_URL", server.url("/cfg/").toString());
        App.getMetaData().putString("AD_STAT_BASE_URL", server.url("/stat/").toString());
        App.getMetaData().putString("AD_AES_KEY", KEY);
        AdConfig config = new AdConfig();
        config.setDisableThreadHandler(true);
        JalnoRenAdStrategy.init(App.get(), config);
        // Runs whatever init posted to the main looper, so start-up work on the main thread has
        // finished before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    /**
     * Checks the condition up to 600 times, idling the main looper and sleeping 10 ms between
     * checks, so the wait is bounded at about 6 seconds plus the work posted meanwhile. The looper
     * is idled each round because Robolectric only runs posted main-thread callbacks when it is
     * idled. If the condition is still false at the end, the test fails with "timed out".
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked, so callers need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** An own unit with one image ad; adExtra is more JSON of the ad. */
    static String own(String unitId, String adExtra) {
        return ownUnit(unitId, "", adExtra);
    }

    /** An own unit; unitExtra is more JSON of the unit (price, bidding ...). */
    static String ownUnit(String unitId, String unitExtra, String adExtra) {
        // The two material configs and adConfig are JSON strings nested inside the JSON, hence the
        // double-escaped quotes. unitExtra goes right after the provider type and adExtra after
        // the ad's last field, so each must start with a comma when it is not empty. For example,
        // ownUnit("u", ",\"price\":2", "") produces
        // ...\"adProviderType\":\"OWN\",\"price\":2,\"adOwnDataList\":[...].
        return "{\"unitId\":\"" + unitId + "\",\"adProviderType\":\"OWN\"" + unitExtra + ",\"adOwnDataList\":[{\"adID\":5,\"materialType\":1,"
                + "\"showType\":1,\"isShowMark\":1,\"title\":\"Own ad\",\"materialVerticalConfig\":"
                + "\"{\\\"list\\\":[{\\\"materialUrl\\\":\\\"http://own.test/a.png\\\",\\\"materialID\\\":7,\\\"width\\\":300,\\\"height\\\":200}]}\","
                + "\"materialLandscapeConfig\":\"{\\\"list\\\":[{\\\"materialUrl\\\":\\\"http://own.test/a.png\\\",\\\"materialID\\\":7,\\\"width\\\":300,\\\"height\\\":200}]}\","
                + "\"invokeTypeCode\":\"OpenWeb\",\"adConfig\":\"{\\\"link\\\":\\\"https://e.x\\\",\\\"title\\\":\\\"T\\\"}\"" + adExtra + "}]}";
    }

    /**
     * more is spliced in after the format and must start with a comma when it is not empty. With
     * no units the list is empty: place("21", 1, "") ends in \"adUnitList\":[], which AdStartTest
     * reads back as an empty ad source.
     */
    static String place(String id, int format, String more, String... units) {
        return "{\"placementId\":\"" + id + "\",\"format\":" + format + more + ",\"adUnitList\":[" + String.join(",", units) + "]}";
    }

    /** The server's encrypted reply with these placements and settings. */
    static MockResponse config(String configInfos, String... places) throws Exception {
        // configInfos is inserted as raw text, so "" gives an empty list. resultCode "0" and
        // batchSendInterval 10 are fixed for every reply.
        String json = "{\"resultCode\":\"0\",\"data\":{\"batchSendInterval\":10,\"configInfos\":[" + configInfos
                + "],\"places\":[" + String.join(",", places) + "]}}";
        // The body is the JSON encrypted with KEY, and the Content-EncryptType header of 1 is sent
        // with it.
        return new MockResponse().setHeader("Content-EncryptType", "1").setBody(CodeAES.encode(json, KEY));
    }

    /** Asks the SDK for the config, as the app does, and waits for it (reply null: the server's dispatcher answers). */
    static Map<Integer, BPlacementConfig> getAds(MockWebServer server, MockResponse reply) {
        // A null reply enqueues nothing; this is for tests that answer through a dispatcher set on
        // the server.
        if (reply != null) {
            server.enqueue(reply);
        }
        // A one-element array lets the anonymous listener store either the configs map or the
        // AdError, since a captured local must be effectively final; await then ends on whichever
        // arrives first.
        Object[] result = {null};
        JalnoRenAdStrategy.getAds(App.get(), new BAdConfigsListener() {
            @Override
            public void success(Map<Integer, BPlacementConfig> configs, Map<Integer, AdPlacement> placements) {
                result[0] = configs;
            }

            @Override
            public void onFail(AdError adError) {
                result[0] = adError;
            }
        });
        await(() -> result[0] != null);
        // the reply arrives on the network thread; what it posts to the main thread runs now
        shadowOf(Looper.getMainLooper()).idle();
        // A failure becomes an AssertionError carrying the error's printStackTrace text, so no
        // test gets past getAds without a config.
        if (result[0] instanceof AdError) {
            throw new AssertionError(((AdError) result[0]).printStackTrace());
        }
        @SuppressWarnings("unchecked")
        Map<Integer, BPlacementConfig> configs = (Map<Integer, BPlacementConfig>) result[0];
        return configs;
    }

    /** The app's listener of any facade: what it heard, in order. */
    static class Heard implements BBannerListener, BFloatingBannerListener, BInterstitialListener, BNativeListener, BRewardVideoListener,
            BSplashListener, BVideoPatchListener, BFullVideoListener {
        /**
         * Callbacks write these fields and await reads them on the test thread, hence the
         * synchronized list and volatile fields. loaded and error keep only the latest value, so a
         * caller waiting on them must clear them before a new load.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        volatile BAdInfo loaded;
        volatile AdError error;

        boolean has(String event) {
            return events.contains(event);
        }

        @Override
        public void onLoad(BAdInfo adInfo) {
            loaded = adInfo;
            events.add("load");
        }

        @Override
        public void onShow(BAdInfo adInfo) {
            events.add("show");
        }

        @Override
        public void onClick(BAdInfo adInfo) {
            events.add("click");
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            events.add("close");
        }

        @Override
        public void onFail(AdError adError) {
            error = adError;
            // Failures are recorded with their code, for example "fail 303", so tests can assert
            // on the exact event string.
            events.add("fail " + adError.getCode());
        }

        @Override
        public void onSkip(BAdInfo adInfo) {
            events.add("skip");
        }

        @Override
        public void onReward(BAdInfo adInfo) {
            events.add("reward");
        }

        @Override
        public void onVideoComplete(BAdInfo adInfo) {
            events.add("complete");
        }

        @Override
        public void onVideoCached(BAdInfo adInfo) {
            events.add("cached");
        }

        @Override
        public void onTimeOver(BAdInfo adInfo) {
            events.add("timeover");
        }
    }

    /** The app's view of a native ad: an image, a click area and the ad badge. */
    static class OwnView extends BaseNativeView {
        /**
         * These fields are only set when getLayout runs. Until then the two list getters return a
         * list holding null and getLogoView returns null.
         */
        ImageView image;
        View click;
        ImageView logo;

        @Override
        public ViewGroup getLayout() {
            FrameLayout root = new FrameLayout(App.get());
            image = new ImageView(App.get());
            click = new View(App.get());
            logo = new ImageView(App.get());
            logo.setVisibility(View.GONE);
            root.addView(image);
            root.addView(click);
            root.addView(logo);
            return root;
        }

        @Override
        public List<View> getClickViewList() {
            // The SDK gets exactly one click target: the plain View, which is added after the
            // image and so sits on top of it in the FrameLayout.
            return Collections.singletonList(click);
        }

        @Override
        public List<ImageView> getImageViewList() {
            return Collections.singletonList(image);
        }

        @Override
        public ImageView getLogoView() {
            return logo;
        }
    }
}
