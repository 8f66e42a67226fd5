package com.ralbetec.jalnoren.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.strategy.api.BBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11-J19 and the own ads: each format loads, shows and closes with the own provider, as the app uses it. */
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
