package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.plugin.adbase.banner.BannerManager;
import com.jalnoren.plugin.adbase.base.BaseProvider;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelper;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The ad server on this machine (config, stats, ad pictures) and the ad module started on it. */
public final class AdBaseKit {
    static final String KEY = "0123456789abcdef";
    public final MockWebServer server = new MockWebServer();
    volatile String places = "";
    volatile int configRequests;

    public AdBaseKit() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    if (request.getPath().startsWith("/cfg/")) {
                        configRequests++;
                        String json = "{\"resultCode\":\"0\",\"data\":{\"batchSendInterval\":10,\"configInfos\":[],\"places\":[" + places + "]}}";
                        return new MockResponse().setHeader("Content-EncryptType", "1").setBody(CodeAES.encode(json, KEY));
                    }
                    if (request.getPath().startsWith("/img/")) {
                        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png()));
                    }
                    return new MockResponse().setBody("{\"resultCode\":\"0\"}");
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
    }

    /** An own ad unit with one picture ad; self is the ad's own settings (picType, inAppH5ShowTime). */
    public String own(String unitId, String self) {
        String img = server.url("/img/" + unitId + ".png").toString();
        return "{\"unitId\":\"" + unitId + "\",\"adProviderType\":\"OWN\",\"adOwnDataList\":[{\"adID\":5,\"materialType\":1,"
                + "\"showType\":1,\"isShowMark\":1,\"title\":\"Own ad\",\"selfConfigValue\":\"" + self.replace("\"", "\\\"") + "\","
                + "\"materialVerticalConfig\":\"{\\\"list\\\":[{\\\"materialUrl\\\":\\\"" + img + "\\\",\\\"materialID\\\":7}]}\","
                + "\"materialLandscapeConfig\":\"{\\\"list\\\":[{\\\"materialUrl\\\":\\\"" + img + "\\\",\\\"materialID\\\":7}]}\","
                + "\"invokeTypeCode\":\"OpenWeb\",\"adConfig\":\"{\\\"link\\\":\\\"about:blank\\\",\\\"title\\\":\\\"Web ad\\\",\\\"isShowTitle\\\":1}\"}]}";
    }

    public static String place(String id, int format, String more, String... units) {
        return "{\"placementId\":\"" + id + "\",\"format\":" + format + more + ",\"adUnitList\":[" + String.join(",", units) + "]}";
    }

    /** Starts the ad SDK as the consent module does and waits until it has this server's config. */
    public void start(String... placeList) {
        int nonce = 1000 + (int) (System.nanoTime() % 100000);
        places = String.join(",", placeList) + (placeList.length > 0 ? "," : "") + place("999", 0, ",\"refreshInterval\":" + nonce);
        App.getMetaData().putString("AD_CONFIG_BASE_URL", server.url("/cfg/").toString());
        App.getMetaData().putString("AD_STAT_BASE_URL", server.url("/stat/").toString());
        App.getMetaData().putString("AD_AES_KEY", KEY);
        reset();
        AdBasePao.Companion.initAdSDK();
        await(() -> {
            BPlacementConfig marker = AdBaseManager.INSTANCE.getBPlacementConfig(999);
            return marker != null && marker.refreshInterval == nonce;
        });
    }

    /** The ad module's state outlives the test's App in this JVM: back to an app that never started ads. */
    public static void reset() {
        try {
            set(AdBaseManager.class, "isInitSDK", false);
            ((AtomicInteger) get(AdBaseManager.class, "preloadAdState")).set(0);
            set(AdBaseManager.class, "adMap", null);
            set(AdBaseManager.class, "adPlacementMap", null);
            for (Object provider : ((Map<?, ?>) get(BannerManager.class, "providerMap")).values()) {
                clear((BaseProvider<?>) provider);
            }
            for (String map : new String[]{"providerMap", "map", "preloadMap"}) {
                ((Map<?, ?>) get(BannerManager.class, map)).clear();
            }
            ((Map<?, ?>) get(Class.forName("jonathanfinerty.once.Once"), "doneTimes")).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clear(InterstitialHelper.INSTANCE.getProvider());
        // a clicked interstitial's view would close the next test's interstitial page on its resume
        InterstitialHelper.INSTANCE.getProvider().setRenderView(null);
        clear(RewardVideoHelper.INSTANCE.getProvider());
        RewardVideoHelper.INSTANCE.setRewordSucceed(false);
    }

    /** A placement's loads and ads outlive the test in the SDK: gone with the placement's ad object. */
    @SuppressWarnings("deprecation")
    private static void clear(BaseProvider<?> provider) {
        if (provider.getBAd() != null) {
            provider.getBAd().clearCache();
            provider.getBAd().destroy(App.get());
        }
        provider.setBAd(null);
    }

    private static Object get(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits for the ad SDK's threads and the server; the app's clock goes on meanwhile. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Calls a business route as the game does; the answer's data. */
    static Object route(String name, String params) {
        try {
            return new JSONObject(BBRouteManager.route("business", name, params)).opt("data");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] pngBytes;

    /** The ads' picture: 16:9, orange with a blue band. */
    static synchronized byte[] png() throws Exception {
        if (pngBytes == null) {
            BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xFFA726));
            g.fillRect(0, 0, 320, 180);
            g.setColor(new Color(0x1E88E5));
            g.fillRect(0, 70, 320, 40);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            pngBytes = out.toByteArray();
        }
        return pngBytes;
    }
}
