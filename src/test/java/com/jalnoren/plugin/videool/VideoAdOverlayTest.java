/*
 * Builds each ad overlay widget directly on the game screen and drives its timers with
 * VideoTests.run. The pre-roll layout counts down from the string it is given, calls its end
 * callback, and holds the count while paused. The third-party layout hosts a supplied ad view and
 * shows its countdown label only after a delay. Both layouts share one counter, so the values 1
 * and then 2 show that each countdown ended exactly once.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.widget.AdPauseLayout;
import com.jalnoren.plugin.videool.widget.AdPrepareLayout;
import com.jalnoren.plugin.videool.widget.AdThirdLayout;
import com.jalnoren.plugin.videool.widget.RecommendLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad overlays of the video screens: pre-roll and third-party countdowns, pause ad, recommended app. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdOverlayTest {

    @Test
    public void countdownsEndOnceAndPauseHoldsThem() throws Exception {
        Activity game = VideoTests.startGame();
        AtomicInteger ended = new AtomicInteger();
        AdPrepareLayout pre = new AdPrepareLayout(game);
        // Worked trace: counting from 3, the 1.5 s run leaves the label at 2 s. The 3 paused
        // seconds keep it at 2 s. The 4 unpaused seconds take it to 0 and fire the callback, once
        // only, though more time passes than the count needs.
        pre.start("3", ended::incrementAndGet);
        VideoTests.run(1500);
        pre.setPause(true);
        VideoTests.run(3000);
        assertEquals("倒计时 : 2s", ((TextView) pre.findViewById(R.id.tv_ad_pre_time)).getText().toString());
        pre.setPause(false);
        VideoTests.run(4000);
        assertEquals(1, ended.get());
        assertEquals("倒计时 : 0s", ((TextView) pre.findViewById(R.id.tv_ad_pre_time)).getText().toString());

        AdThirdLayout third = new AdThirdLayout(game);
        View ad = new View(game);
        third.addAdView(ad);
        third.start(ended::incrementAndGet);
        TextView time = third.findViewById(R.id.tv_ad_pre_time);
        // The third-party countdown label starts hidden and is expected to be visible after 1.5 s.
        assertEquals(View.INVISIBLE, time.getVisibility());
        VideoTests.run(1500);
        assertEquals(View.VISIBLE, time.getVisibility());
        VideoTests.run(4000);
        assertEquals(2, ended.get());
        // The ad view is still inside lay_pre_ad after its countdown has ended.
        assertTrue(((RelativeLayout) third.findViewById(R.id.lay_pre_ad)).indexOfChild(ad) >= 0);
    }

    @Test
    public void pauseAdClosesAndRecommendCardShowsWithItsMargin() {
        Activity game = VideoTests.startGame();
        AtomicInteger closed = new AtomicInteger();
        AdPauseLayout pause = new AdPauseLayout(game);
        pause.setPauCloseListener(v -> closed.incrementAndGet());
        // Hiding the ad tip makes it GONE, not INVISIBLE, so it takes no space.
        pause.setAdTipVisible(false);
        pause.findViewById(R.id.iv_ad_pau_close).performClick();
        assertEquals(1, closed.get());
        assertEquals(View.GONE, pause.findViewById(R.id.tv_ad_pau_adtip).getVisibility());

        RecommendLayout card = new RecommendLayout(game);
        View container = card.findViewById(R.id.rel_video_recommend);
        assertEquals(View.GONE, container.getVisibility());
        // the layout's left margin stays (it was dropped for any positive value)
        assertTrue(((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin > 0);
        // The path given does not exist, yet the card is expected to become visible.
        card.loadAppIcon("/none.png");
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
