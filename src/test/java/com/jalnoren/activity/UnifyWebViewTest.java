package com.jalnoren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnoren.Screens;
import com.jalnoren.bbmodule.system.route.BBRouteManager;
import com.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app web page with its title bar, opened by the game's route over the current screen. */
@RunWith(RobolectricTestRunner.class)
public class UnifyWebViewTest {

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game asks for the page through its "openWebView" route (type "1": portrait). */
    private Activity open(boolean isPort, String title) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BBRouteManager.route("util", "openWebView", "{\"url\":\"https://help-host.example/faq\",\"title\":\""
                + title + "\",\"type\":\"" + (isPort ? "1" : "2") + "\"}");
        Intent intent = shadowOf(game).getNextStartedActivity();
        Class<? extends Activity> screen = isPort ? UnifyWebViewPortraitActivity.class : UnifyWebViewLandscapeActivity.class;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void pageWithTitleBarLoadsTheUrlAndCloses() {
        Activity page = open(true, "Help");
        assertTrue(Screens.visibleTexts(page.getWindow().getDecorView()).contains("Help"));
        assertEquals("https://help-host.example/faq", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        page.findViewById(R.id.fl_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noTitleNoBarAndGoBackAtTheFirstPageCloses() {
        Activity page = open(false, "");
        assertNull(page.findViewById(R.id.ll_parent));
        RxBus.get().post("GOBACK_ACTION");
        assertTrue(page.isFinishing());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BaseUnifyWebViewActivity.toActivity(game, true, "", "Help", false);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }
}
