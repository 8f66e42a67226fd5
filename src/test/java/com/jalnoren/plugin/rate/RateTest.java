/*
 * Exercises the rating flow from two sides: the RatePao calls that open the rate guide or the
 * store, and the guide's own star and close buttons. Every start is read through next(), from the
 * application's shadow, so starts made from any context land in one queue. next() returns null
 * once nothing more was started. The first test shows the state these calls share. After
 * googleRateInApp has opened the market page, canShowRate turns false and showRateDialog starts
 * nothing.
 */
package com.jalnoren.plugin.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.Screens;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugins.pao.RatePao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class RateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call removes the intent it returns, so consecutive calls walk through the starts in
     * order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The Pao reaches the app's "Rate" module, which opens the guide until the user has rated. */
    @Test
    public void paoOpensGuideUntilRatedInStore() {
        assertTrue(RatePao.canShowRate());
        RatePao.showRateDialog("home");
        assertEquals(RateGuideActivity.class.getName(), next().getComponent().getClassName());

        // The first argument is empty here, yet the store intent is still expected to target this
        // app's own package.
        RatePao.googleRateInApp("", "game");
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        assertFalse(RatePao.canShowRate());
        RatePao.showRateDialog("home");
        // Null means showRateDialog started no activity at all once the user had rated.
        assertNull(next());
    }

    /** Three stars thank the user and close; five stars lead on to the store. */
    @Test
    public void starsDecideWhereTheGuideLeads() throws Exception {
        Activity guide = Robolectric.buildActivity(RateGuideActivity.class).setup().get();
        Screens.capture(guide, new File("target/screenshots/rate-guide.png"));
        // The test takes rl_rate_star2 as the third star and rl_rate_star4 as the fifth.
        guide.findViewById(R.id.rl_rate_star2).performClick();
        ViewGroup star2 = guide.findViewById(R.id.rl_rate_star2);
        ViewGroup star3 = guide.findViewById(R.id.rl_rate_star3);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The second child of the tapped star is shown,
        // while that of the next star stays hidden, so the stars fill up to the tapped one only.
        assertEquals(0, star2.getChildAt(1).getVisibility());
        assertEquals(4, star3.getChildAt(1).getVisibility());
        // The guide acts on the rating after a delay, so the fake clock moves 2 seconds before
        // finishing and the toast are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(guide.isFinishing());
        assertEquals(app.getString(R.string.ate_btn_submit_success), ShadowToast.getTextOfLatestToast());
        // Three stars end with the thank-you toast and start no store page.
        assertNull(next());

        Activity again = Robolectric.buildActivity(RateGuideActivity.class).setup().get();
        again.findViewById(R.id.rl_rate_star4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
        // Five stars end by starting an ACTION_VIEW intent, the store page, instead of the
        // thank-you toast.
        assertEquals(Intent.ACTION_VIEW, next().getAction());
    }

    @Test
    public void closeButtonClosesTheGuide() {
        Activity guide = Robolectric.buildActivity(RateGuideActivity.class).setup().get();
        guide.findViewById(R.id.rl_rate_btn_close).performClick();
        assertTrue(guide.isFinishing());
    }
}
