package com.jalnoren.plugin.adbase;

import static com.jalnoren.plugin.adbase.AdBaseKit.place;
import static com.jalnoren.plugin.adbase.AdBaseKit.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.Screens;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.plugin.adbase.rewardvideo.NativeRewardActivity;
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's reward video (own picture ad): countdown, reward to the game, the quit check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class RewardVideoTest {
    private final AdBaseKit kit = new AdBaseKit();
    private ActivityController<Activity> host;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        host = Robolectric.buildActivity(Activity.class).setup();
        CallNative.received.clear();
    }

    @After
    public void stop() throws Exception {
        AdBaseKit.reset();
        kit.server.shutdown();
    }

    /** The game preloads and shows the reward video; the page it opens shows the own ad. */
    private NativeRewardActivity show(int seconds) {
        kit.start(place("23", 3, "", kit.own("r23", "{\"inAppH5ShowTime\":" + seconds + "}")));
        return showNext();
    }

    private static NativeRewardActivity showNext() {
        route("incentiveVideoPreload", "");
        AdBaseKit.await(() -> Boolean.TRUE.equals(route("isPlayInspireVideo", "")));
        route("showInspireVideo", "{}");
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(NativeRewardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NativeRewardActivity.class, intent).setup().get();
    }

    private static TextView closeText(Activity page) {
        return page.findViewById(R.id.tv_close);
    }

    /** The close button answers 2 s (wall clock) after the ad shows. */
    private static void waitCloseGuard() throws InterruptedException {
        Thread.sleep(2100);
    }

    /** Time passes frame by frame (the countdown is an animation). */
    private static void step(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void watchedRewardVideoRewardsTheGame() throws Exception {
        NativeRewardActivity page = show(3);
        step(500);
        assertEquals("Reward in 3 s", closeText(page).getText().toString());
        Bitmap screen = Screens.capture(page, new File("target/screenshots/adbase-reward.png"));
        assertTrue(Screens.distinctColours(screen) > 3);

        step(4000);
        assertEquals("Reward granted", closeText(page).getText().toString());
        waitCloseGuard();
        page.findViewById(R.id.ll_close).performClick();
        AdBaseKit.await(() -> CallNative.received.toString().contains("InspireVideoClose"));
        assertTrue(CallNative.received.toString(), CallNative.received.toString().contains("InspireVideoAward|1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void secondRewardVideoOfTheSessionClosesAndRewardsToo() throws Exception {
        for (int video = 1; video <= 2; video++) {
            NativeRewardActivity page = video == 1 ? show(1) : showNext();
            step(1500);
            waitCloseGuard();
            page.findViewById(R.id.ll_close).performClick();
            AdBaseKit.await(() -> CallNative.received.toString().contains("InspireVideoClose"));
            assertTrue(CallNative.received.toString(), CallNative.received.toString().contains("InspireVideoAward|1"));
            assertTrue(page.isFinishing());
            CallNative.received.clear();
        }
    }

    @Test
    public void countdownStopsWhileTheAppIsAway() {
        NativeRewardActivity page = show(5);
        step(1000);
        RxBus.get().post("IS_PLAY_REWARD_AD", false);
        step(10000);
        assertFalse(RewardVideoHelper.INSTANCE.isRewordSucceed());
        RxBus.get().post("IS_PLAY_REWARD_AD", true);
        step(6000);
        assertTrue(RewardVideoHelper.INSTANCE.isRewordSucceed());
    }

    @Test
    public void quittingBeforeTheEndGivesNoReward() throws Exception {
        NativeRewardActivity page = show(10);
        step(500);
        page.findViewById(R.id.ll_close).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        step(2000);
        waitCloseGuard();
        page.findViewById(R.id.ll_close).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        check.findViewById(R.id.continue_video_ll).performClick();
        assertFalse(check.isShowing());

        page.findViewById(R.id.ll_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_video_ll).performClick();
        AdBaseKit.await(() -> CallNative.received.toString().contains("InspireVideoClose"));
        assertTrue(CallNative.received.toString().contains("InspireVideoAward|0"));
        assertEquals("Watch the whole video to get the reward", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoNotReadyTellsTheChildToWaitAndTheGameNoReward() {
        kit.start(place("23", 3, ""));
        route("showInspireVideo", "{}");
        assertEquals("The video is loading, please wait", ShadowToast.getTextOfLatestToast());
        assertTrue(CallNative.received.toString().contains("InspireVideoAward|0"));
    }

    @Test
    public void rewardVideoWithNoPageToShowOnTellsTheGameNoRewardAndClose() {
        kit.start(place("23", 3, "", kit.own("r23", "{\"inAppH5ShowTime\":3}")));
        route("incentiveVideoPreload", "");
        AdBaseKit.await(() -> Boolean.TRUE.equals(route("isPlayInspireVideo", "")));
        host.pause().stop().destroy();
        assertNull(App.get().getCurAct());
        route("showInspireVideo", "{}");
        AdBaseKit.await(() -> CallNative.received.toString().contains("InspireVideoClose"));
        assertTrue(CallNative.received.toString(), CallNative.received.toString().contains("InspireVideoAward|0"));
        assertNull(shadowOf(App.get()).getNextStartedActivity());
    }
}
