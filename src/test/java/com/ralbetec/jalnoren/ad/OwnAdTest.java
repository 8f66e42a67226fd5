package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BFloatingBanner;
import com.ralbetec.jalnoren.ad.strategy.api.BFullVideo;
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo;
import com.ralbetec.jalnoren.ad.strategy.api.BSplash;
import com.ralbetec.jalnoren.ad.strategy.api.BVideoPatch;
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The own ads: each format loads, shows and closes with the own provider, as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class OwnAdTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> clicks = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        AdConfig config = AdKit.start(server);
        config.setApiClickCallBack(new ClickCallBack());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void startMovesTheOlderSdksDownloadRecordsIntoTheSdksStore() throws Exception {
        // setUp started the SDK: the own provider moves the records 5 s later
        try (SQLiteDatabase old = activity.openOrCreateDatabase("advertisement2.db", Activity.MODE_PRIVATE, null)) {
            old.execSQL("CREATE TABLE download (apk_name TEXT, download_id INTEGER, url TEXT, package_name TEXT, path TEXT)");
            ContentValues row = new ContentValues();
            row.put("apk_name", "old.apk");
            row.put("download_id", 7);
            row.put("url", "http://x.test/old.apk");
            row.put("package_name", "com.old");
            old.insert("download", null, row);
        }
        Thread.sleep(4000);
        AdKit.await(() -> !JalnoRenAdStrategy.queryAllDownloadBean(activity).isEmpty());
        assertEquals("com.old", JalnoRenAdStrategy.queryAllDownloadBean(activity).get(0).packageName);
    }

    @Test
    public void bannerShowsTheOwnAdAndItsClickOpensTheWebPage() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("17", 0, "", AdKit.own("own17", ""))));
        BBanner banner = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        AdKit.OwnView view = new AdKit.OwnView();
        param.setDefaultBaseNativeView(view);
        AdKit.Heard heard = new AdKit.Heard();
        banner.setParam(param);
        banner.setAdPlacementId(17);
        banner.setListener(heard);
        banner.load(activity);
        AdKit.await(() -> heard.has("load") || heard.error != null);
        assertEquals(heard.events.toString(), "own17", heard.loaded.getAdUnit().unitId);

        assertTrue(banner.show(activity, container));
        AdKit.await(() -> heard.has("show"));
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, view.logo.getVisibility());

        view.click.performClick();
        AdKit.await(() -> heard.has("click"));
        assertEquals("[toWebView 17 5 T https://e.x]", clicks.toString());

        banner.close(activity);
        AdKit.await(() -> heard.has("close"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsOverTheActivityAndClosesOnRequest() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("21", 1, "", AdKit.own("own21", ""))));
        BInterstitial ad = new BInterstitial();
        AdParam.Interstitial param = new AdParam.Interstitial();
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        AdKit.Heard heard = new AdKit.Heard();
        ad.setParam(param);
        ad.setAdPlacementId(21);
        ad.setListener(heard);
        ad.load(activity);
        AdKit.await(() -> heard.has("load"));
        int before = content().getChildCount();
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertEquals(before + 1, content().getChildCount());
        ad.close(activity);
        AdKit.await(() -> heard.has("close"));
        assertEquals(before, content().getChildCount());
    }

    @Test
    public void rewardVideoShowsTheOwnAdAndReportsItsClose() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("23", 3, "", AdKit.own("own23", ""))));
        BRewardVideo ad = new BRewardVideo();
        AdParam.RewardVideo param = new AdParam.RewardVideo();
        AdKit.Heard heard = new AdKit.Heard();
        ad.setParam(param);
        ad.setAdPlacementId(23);
        ad.setListener(heard);
        ad.load(activity);
        AdKit.await(() -> heard.has("load"));
        // the app chooses its view of the loaded ad just before the show
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        assertTrue(ad.show(activity));
        AdKit.await(() -> heard.has("show"));
        assertTrue(ad.isShowing());
        ad.close(activity);
        AdKit.await(() -> heard.has("close"));
        assertFalse(ad.isShowing());
    }

    @Test
    public void nativeAdShowsInTheContainerAndClosesByBean() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("26", 5, "", AdKit.own("own26", ""))));
        BNative ad = new BNative();
        AdParam.Native param = new AdParam.Native();
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        AdKit.Heard heard = new AdKit.Heard();
        ad.setParam(param);
        ad.setAdPlacementId(26);
        ad.setListener(heard);
        ad.load(activity);
        AdKit.await(() -> heard.has("load"));
        AdNativeBean bean = heard.loaded.getAdNativeList().get(0);
        assertEquals("http://own.test/a.png", bean.getContent().getImgList().get(0));
        assertEquals(7, bean.getContent().getMaterialId());
        // The size of the material the app is about to show
        assertEquals(new Pair<>(300, 200), JalnoRenAdStrategy.getAdMaterialWidthAndHeight("26", "", bean));
        assertTrue(ad.show(activity, container, bean));
        AdKit.await(() -> heard.has("show"));
        assertEquals(1, container.getChildCount());
        ad.close(activity, bean);
        AdKit.await(() -> heard.has("close"));
    }

    @Test
    public void preloadedPageHandsATelLinkToThePhoneApp() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("28", 5, "",
                AdKit.own("own28", ",\"selfConfigValue\":\"{\\\"picType\\\":4}\""))));
        BNative ad = new BNative();
        AdParam.Native param = new AdParam.Native();
        param.setDefaultBaseNativeView(new AdKit.OwnView());
        param.setPreLoadWeb(true);
        AdKit.Heard heard = new AdKit.Heard();
        ad.setParam(param);
        ad.setAdPlacementId(28);
        ad.setListener(heard);
        ad.load(activity);
        AdKit.await(() -> heard.has("load"));
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = heard.loaded.getAdNativeList().get(0).getContent().getWebView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new LinkRequest(Uri.parse("tel:123"))));
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("tel:123", opened.getDataString());
    }

    @Test
    public void splashAndVideoPatchShowInTheirContainers() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("1", 2, "", AdKit.own("own1", "")),
                AdKit.place("27", 6, "", AdKit.own("own27", ""))));
        BSplash splash = new BSplash();
        AdParam.Splash splashParam = new AdParam.Splash();
        splashParam.setDefaultBaseNativeView(new AdKit.OwnView());
        AdKit.Heard splashHeard = new AdKit.Heard();
        splash.setParam(splashParam);
        splash.setAdPlacementId(1);
        splash.setListener(splashHeard);
        splash.load(activity);
        AdKit.await(() -> splashHeard.has("load"));
        assertTrue(splash.show(activity, container));
        AdKit.await(() -> splashHeard.has("show"));

        FrameLayout patchContainer = new FrameLayout(activity);
        BVideoPatch patch = new BVideoPatch();
        AdParam.VideoPatch patchParam = new AdParam.VideoPatch();
        patchParam.setDefaultBaseNativeView(new AdKit.OwnView());
        AdKit.Heard patchHeard = new AdKit.Heard();
        patch.setParam(patchParam);
        patch.setAdPlacementId(27);
        patch.setListener(patchHeard);
        patch.load(activity);
        AdKit.await(() -> patchHeard.has("load"));
        assertTrue(patch.show(activity, patchContainer));
        AdKit.await(() -> patchHeard.has("show"));
        assertEquals(1, patchContainer.getChildCount());
    }

    @Test
    public void fullVideoAndFloatingBannerHaveNoOwnAdAndFail() throws Exception {
        AdKit.getAds(server, AdKit.config("", AdKit.place("40", 4, "", AdKit.own("own40", "")),
                AdKit.place("52", 7, "", AdKit.own("own52", ""))));
        BFullVideo video = new BFullVideo();
        AdKit.Heard videoHeard = new AdKit.Heard();
        video.setParam(new AdParam.FullVideo());
        video.setAdPlacementId(40);
        video.setListener(videoHeard);
        video.load(activity);
        BFloatingBanner floating = new BFloatingBanner();
        AdKit.Heard floatingHeard = new AdKit.Heard();
        floating.setParam(new AdParam.FloatingBanner());
        floating.setAdPlacementId(52);
        floating.setListener(floatingHeard);
        floating.load(activity);
        AdKit.await(() -> videoHeard.error != null && floatingHeard.error != null);
        assertEquals("302", videoHeard.error.getCode());
        assertEquals("302", floatingHeard.error.getCode());
    }

    @Test
    public void downloadAppClickAsksAndHandsTheAppToTheDownloadManager() throws Exception {
        String download = ",\"invokeTypeCode\":\"DownLoadApp\",\"adConfig\":\"{\\\"appKey\\\":\\\"com.x.game\\\","
                + "\\\"link\\\":\\\"http://x.test/a.apk\\\",\\\"isDirectDownload\\\":1,\\\"title\\\":\\\"X\\\"}\"";
        AdKit.getAds(server, AdKit.config("", AdKit.place("18", 0, "", AdKit.own("own18", download))));
        BBanner banner = new BBanner();
        AdParam.Banner param = new AdParam.Banner();
        AdKit.OwnView view = new AdKit.OwnView();
        param.setDefaultBaseNativeView(view);
        AdKit.Heard heard = new AdKit.Heard();
        banner.setParam(param);
        banner.setAdPlacementId(18);
        banner.setListener(heard);
        banner.load(activity);
        AdKit.await(() -> heard.has("load"));
        assertTrue(banner.show(activity, container));
        AdKit.await(() -> heard.has("show"));

        view.click.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[downloadDialog]", clicks.toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AdKit.await(() -> heard.has("click"));
        List<AdDownloadBean> downloads = JalnoRenAdStrategy.queryAllDownloadBean(activity);
        assertEquals(1, downloads.size());
        assertEquals("http://x.test/a.apk", downloads.get(0).url);
        assertEquals("com.x.game", downloads.get(0).packageName);

        // The own module waits for finished downloads until the SDK's teardown
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(complete).size());
        JalnoRenAd.getInstance().destroy(activity);
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(complete).size());
    }

    private FrameLayout content() {
        return activity.findViewById(android.R.id.content);
    }

    /** A link the page asks to open. */
    private static class LinkRequest implements WebResourceRequest {
        private final Uri url;

        LinkRequest(Uri url) {
            this.url = url;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return true;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }

    /** The app's click actions, as AdBaseManager implements them. */
    private class ClickCallBack implements AdConfig.IApiClickCallBack {
        @Override
        public AdMediaBean getAdMediaBean(int placementId) {
            return null;
        }

        @Override
        public void toApplet(int placementId, int adID, int type, String id, String path, AdConfig.IToAppletCallBack callBack) {
        }

        @Override
        public void toMarket(int marketType, int source, String packageName, String url, String id, AdConfig.IToMarketCallBack callBack) {
        }

        @Override
        public void toWebView(int placementId, int adID, String title, String url, boolean isLandscape, boolean isShowTitle, String dotTag) {
            clicks.add("toWebView " + placementId + " " + adID + " " + title + " " + url);
        }

        @Override
        public boolean hasAppMarket() {
            return false;
        }

        @Override
        public void showParentCheck(int placementId, int adID, AdConfig.IDialogCallBack callBack) {
            clicks.add("parentCheck");
            callBack.onConfirm(false);
        }

        @Override
        public void closeDownloadDialog(int placementId) {
        }

        @Override
        public void showDownloadDialog(int placementId) {
            clicks.add("downloadDialog");
        }

        @Override
        public void toCommonWebView(String placementId, AdProviderType type, String adUnitId, String title, String url, boolean a, boolean b) {
        }

        @Override
        public void toAppBusiness(AdConfig.DeepLinkBean deepLinkBean, AdConfig.IDeepLinkBack callBack) {
        }
    }
}
