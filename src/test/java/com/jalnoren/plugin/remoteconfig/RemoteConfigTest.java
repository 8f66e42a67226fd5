package com.jalnoren.plugin.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugins.interfaces.IFireBaseRemoteConfig;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote config module the app starts, its fetch and its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void fetchAtStartReachesCallbacksAndValuesFallBackToDefaults() throws Exception {
        IFireBaseRemoteConfig config = (IFireBaseRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // the callbacks of the start's fetch run on a worker thread
        // the fetch of the start has ended: a callback added now is told at once
        BlockingQueue<Boolean> told = new ArrayBlockingQueue<>(4);
        config.addRemoteConfigCallback("test", told::add);
        assertEquals(Boolean.TRUE, told.poll(5, TimeUnit.SECONDS));

        config.removeRemoteConfigCallback("test");
        RemoteConfigManager.getInstance().fetchRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, told.poll(200, TimeUnit.MILLISECONDS));

        assertEquals("", config.getStringConfig("unknown"));
        assertFalse(config.getBooleanConfig("unknown"));
        assertEquals(0L, (long) config.getLongConfig("unknown"));
    }

    @Test
    public void listenerRemovingItselfWhenToldLetsTheOthersBeTold() throws Exception {
        IFireBaseRemoteConfig config = (IFireBaseRemoteConfig) AppModuleManager.get().getModule("RemoteConfig");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        BlockingQueue<Boolean> toldA = new ArrayBlockingQueue<>(4);
        AtomicInteger callsOfA = new AtomicInteger();
        config.addRemoteConfigCallback("a", ok -> {
            if (callsOfA.incrementAndGet() == 2) {
                config.removeRemoteConfigCallback("a");
            }
            toldA.add(ok);
        });
        assertEquals(Boolean.TRUE, toldA.poll(5, TimeUnit.SECONDS));
        BlockingQueue<Boolean> told = new ArrayBlockingQueue<>(4);
        config.addRemoteConfigCallback("b", told::add);
        assertEquals(Boolean.TRUE, told.poll(5, TimeUnit.SECONDS));

        RemoteConfigManager.getInstance().fetchRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, told.poll(5, TimeUnit.SECONDS));
    }
}
