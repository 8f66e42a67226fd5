package com.jalnoren.base.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's web view widget: urls, business headers, error view, parent check answers. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Test
    public void loadsPagesShowsErrorsAndAnswersParentChecks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView page = new CommonWebView(activity) {
            @Override
            protected void finish() {
            }
        };
        activity.setContentView(page);
        ShadowWebView web = shadowOf((WebView) page.getChildAt(0));
        View error = page.getChildAt(1);

        page.loadUrl("help-host.example/a");
        assertEquals("http://help-host.example/a", web.getLastLoadedUrl());
        page.openHeader(true);
        page.addHeader("Game", "1");
        page.loadUrl(null);
        assertEquals("http://help-host.example/a", web.getLastLoadedUrl());
        assertEquals("1", web.getLastAdditionalHttpHeaders().get("Game"));
        assertTrue(web.getLastAdditionalHttpHeaders().containsKey("ClientHeaderInfo"));

        page.showErrorLayout();
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        error.performClick();
        assertEquals(App.get().getString(com.jalnoren.baseservice.R.string.setting_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());

        page.onResume();
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", "{\"callMethodName\":\"checked\",\"result\":true}");
        assertEquals("javascript:checked('true')", web.getLastLoadedUrl());
        page.onPause();
        RxBus.get().post("WEBVIEW_PARENT_VERIFY", "{\"callMethodName\":\"late\",\"result\":true}");
        assertEquals("javascript:checked('true')", web.getLastLoadedUrl());
    }

    @Test
    public void fileChooserStartsThePickerInThisTaskAndHandsBackThePickedImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView page = new CommonWebView(activity) {
            @Override
            protected void finish() {
            }
        };
        WebView web = (WebView) page.getChildAt(0);
        Uri[][] picked = {null};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri image = Uri.parse("content://media/external/images/1");
        page.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);
    }
}
