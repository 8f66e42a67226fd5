package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitlePortraitActivity;
import com.ralbetec.jalnoren.agreement.core.view.AgreementNetErrorView;
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView;

import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The agreement page (opened by the game's route), its net error view and permission rows. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private final MockWebServer server = new MockWebServer();
    private final Locale locale = Locale.getDefault();

    @After
    public void stop() throws Exception {
        server.shutdown();
        Locale.setDefault(locale);
    }

    private AgreementTitleActivity openPrivacyPage() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BBRouteManager.route("business", "showWebPrivacyAgreement", "{\"isVertical\":true}");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementTitlePortraitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementTitlePortraitActivity.class, intent).setup().get();
    }

    private static String shownPage(Activity page) throws Exception {
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv));
        for (int i = 0; i < 300 && web.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void privacyPageIsFetchedShownAndKeptForOfflineUse() throws Exception {
        server.enqueue(new MockResponse().setBody("<p>Our privacy terms</p>"));
        App.getMetaData().putString("PRIVACY_AGREEMENT_URL", server.url("/legal/privacy.html").toString());
        AgreementTitleActivity page = openPrivacyPage();
        assertTrue(shownPage(page).contains("Our privacy terms"));
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // offline, the copy kept from the fetch is shown
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shownPage(openPrivacyPage()).contains("Our privacy terms"));
    }

    @Test
    public void failedFetchWithNoCopyShowsTheErrorViewAndNoDataCloses() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        App.getMetaData().putString("PRIVACY_AGREEMENT_URL", server.url("/legal/none.html").toString());
        AgreementTitleActivity page = openPrivacyPage();
        View error = page.findViewById(R.id.netErrorView);
        for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(Robolectric.buildActivity(AgreementTitleActivity.class).setup().get().isFinishing());
    }

    @Test
    public void offlineWithNoCopyShowsTheErrorView() throws Exception {
        App.getMetaData().putString("PRIVACY_AGREEMENT_URL", server.url("/legal/offline.html").toString());
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View error = openPrivacyPage().findViewById(R.id.netErrorView);
        for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void netErrorViewRetriesFromItsButtonOverseasAndAsAWholeInChina() {
        boolean[] clicked = {false};
        Locale.setDefault(Locale.US);
        AgreementNetErrorView oversea = new AgreementNetErrorView(App.get());
        oversea.setOnClickListener(v -> clicked[0] = true);
        oversea.performClick();
        assertTrue(!clicked[0]);
        oversea.findViewById(R.id.vClickBtn).performClick();
        assertTrue(clicked[0]);

        Locale.setDefault(Locale.CHINA);
        AgreementNetErrorView inland = new AgreementNetErrorView(App.get());
        assertEquals(null, inland.findViewById(R.id.vClickBtn));
        clicked[0] = false;
        inland.setOnClickListener(v -> clicked[0] = true);
        inland.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void permissionRowShowsThePermissionsIconAndText() {
        AgreementPermissionItemView row = new AgreementPermissionItemView(App.get());
        row.bindPermission(Manifest.permission.CAMERA);
        assertEquals("相机权限", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.mipmap.agreement_permission_icon_camera,
                shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
    }
}
