package com.jalnoren.plugin.markettip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.Screens;
import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugin.markettip.ui.LandscapeMarketTipsActivity;
import com.jalnoren.plugin.markettip.ui.PortraitMarketTipsActivity;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class MarketTipsTest {

    /** The guide the manager opens over the current screen, closed by its button. */
    @Test
    public void guideOpensAndReportsOnItsButton() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketTipManager.getInstance().show("com.example.game", "Game", "9Logo");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LandscapeMarketTipsActivity.class.getName(), started.getComponent().getClassName());

        List<Boolean> events = new ArrayList<>();
        RxBus.get().register("MARKET_TIPS_EVENT", Boolean.class).subscribe(events::add);
        Activity tips = Robolectric.buildActivity(LandscapeMarketTipsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.capture(tips, new File("target/screenshots/market-tips.png"));
        assertTrue(Screens.visibleTexts(tips.getWindow().getDecorView()).contains("Install"));

        tips.findViewById(R.id.llBtn).performClick();
        assertTrue(tips.isFinishing());
        assertEquals(List.of(true), events);
    }

    /** A tap after the animation, while the auto-close waits, reports once. */
    @Test
    public void guideTappedWhileClosingByItselfReportsOnce() {
        List<Boolean> events = new ArrayList<>();
        RxBus.get().register("MARKET_TIPS_EVENT", Boolean.class).subscribe(events::add);
        Intent intent = new Intent().putExtra("APP_KEY", "com.example.game");
        ActivityController<LandscapeMarketTipsActivity> tips = Robolectric.buildActivity(LandscapeMarketTipsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tips.get().findViewById(R.id.llBtn).performClick();
        tips.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(true), events);
    }

    /** Without the app it guides to, the guide closes at once; with it, it closes by itself. */
    @Test
    public void guideNeedsAnAppAndClosesByItself() {
        Activity empty = Robolectric.buildActivity(PortraitMarketTipsActivity.class).setup().get();
        assertTrue(empty.isFinishing());

        Intent intent = new Intent().putExtra("APP_KEY", "com.example.game");
        Activity tips = Robolectric.buildActivity(PortraitMarketTipsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(tips.isFinishing());
    }
}
