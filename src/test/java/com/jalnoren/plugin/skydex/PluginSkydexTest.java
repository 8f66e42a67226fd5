package com.jalnoren.plugin.skydex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.jalnoren.plugin.skydex.banner.SkyDexBannerView;
import com.jalnoren.plugin.skydex.banner.StartupAdView;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.talk2kiki.SIBActivity;
import com.ralbetec.jalnoren.talk2kiki.SkyDexBanner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SkyDex plugin on the game screen; its dex SDK is not on the device, so every load fails. */
@RunWith(RobolectricTestRunner.class)
public class PluginSkydexTest {
    private final List<String> calls = new ArrayList<>();
    private FrameworkActivity game;

    @Before
    public void setUp() {
        Intent next = shadowOf(Robolectric.buildActivity(SplashAct.class).setup().get()).getNextStartedActivity();
        game = Robolectric.buildActivity(FrameworkActivity.class, next).setup().get();
    }

    /** A callback of the given interface that writes down each call as "name source [reason]". */
    private <T> T recorder(Class<T> type) {
        InvocationHandler h = (proxy, m, args) -> {
            calls.add(m.getName() + " " + String.join(" ", Arrays.copyOf(args, args.length, String[].class)));
            return null;
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
    }

    private static AdConfigItemBean bean(String format, String appId, String unitId) {
        return new Gson().fromJson("{\"adFormat\":\"" + format + "\",\"adAppId\":\"" + appId + "\",\"adUnitId\":\"" + unitId + "\"}", AdConfigItemBean.class);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void availableWithAnAppIdAndAUnitId() {
        assertFalse(new PluginSkydex().check());
        App.getMetaData().putString("A25", "app1");
        assertFalse(new PluginSkydex().check());
        App.getMetaData().putString("A36_1", "splash1");
        assertTrue(new PluginSkydex().check());
    }

    @Test
    public void openScreenFailsWithoutDataOrDexAndItsSkipButtonCountsDown() {
        PluginSkydex plugin = new PluginSkydex();
        FrameLayout frame = new FrameLayout(game);
        IShowOpenScreenCallback cb = recorder(IShowOpenScreenCallback.class);
        plugin.showOpenScreen(frame, cb);
        assertEquals(List.of("onError A36_1 开屏数据为空"), calls);

        calls.clear();
        plugin = new PluginSkydex();
        plugin.preloadOpenScreen(bean("2", "app1", "splash1"), null);
        plugin.showOpenScreen(frame, cb);
        idle(4);
        assertEquals(List.of("onRequest 百度", "onError 百度 广告展示异常"), calls);
        assertFalse(plugin.isOpenScreenReady());
        // A second show on the same plugin reports its own outcome.
        calls.clear();
        plugin.showOpenScreen(frame, cb);
        idle(4);
        assertEquals(List.of("onRequest 百度", "onError 百度 广告展示异常"), calls);

        calls.clear();
        FrameLayout box = new FrameLayout(game);
        new StartupAdView(App.get(), box, cb).startCountdown();
        TextView timer = box.findViewById(R.id.tv_timer);
        assertEquals(View.GONE, timer.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("4跳过", timer.getText().toString());
        timer.performClick();
        timer.performClick();
        assertEquals(List.of("onPass 百度", "onDismissed 百度"), calls);
    }

    @Test
    public void openScreenFailsAtOnceWhenConfigAndManifestLackIds() {
        PluginSkydex plugin = new PluginSkydex();
        plugin.preloadOpenScreen(bean("2", "", ""), null);
        plugin.showOpenScreen(new FrameLayout(game), recorder(IShowOpenScreenCallback.class));
        assertEquals(List.of("onError A36_1 开屏数据为空"), calls);
        assertFalse(plugin.isOpenScreenReady());
    }

    @Test
    public void bannersReportTheFailedLoadAndTheNativeOneRefreshesOnlyInTheForeground() {
        PluginSkydex plugin = new PluginSkydex();
        IBannerCallback cb = recorder(IBannerCallback.class);
        assertFalse(plugin.checkBanner(bean("3", "app1", "b1")));

        assertTrue(plugin.createBannerView(bean("7", "app1", "b1"), cb) instanceof SkyDexBanner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onRequest 百度混淆banner", "onError 百度混淆banner no reason"), calls);

        calls.clear();
        assertTrue(plugin.createBannerView(bean("5", "app1", "n1"), cb) instanceof SkyDexBannerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onRequest 百度原生banner", "onError 百度原生banner "), calls);

        calls.clear();
        plugin.onPause();
        idle(60);
        assertTrue(calls.isEmpty());
        plugin.onResume();
        idle(30);
        assertEquals("onRequest 百度原生banner", calls.get(0));
    }

    @Test
    public void dexActivityRunsItsLifecycleWithoutTheDex() {
        Robolectric.buildActivity(SIBActivity.class).setup().pause().stop().destroy();
    }
}
