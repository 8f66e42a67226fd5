package com.jalnoren.plugin.videool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.SplashAct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import okio.Buffer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Helpers of the video tests: the app started as a user starts it, test media, the clock. */
final class VideoTests {
    private VideoTests() {}

    /** Starts the app from its launcher screen and returns the game screen it opens. */
    static Activity startGame() {
        // the nine-logo wall step (98) holds the start before the VideoView step (100)
        com.jalnoren.app.App.getMetaData().putBoolean("IS_CLOSE_NINE_LOGO", true);
        Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next(splash);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the player's threads run for ms of the fake clock. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** A silent mono 16-bit PCM WAV of the given length. */
    static byte[] wav(int seconds) {
        int rate = 8000;
        int data = rate * 2 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes());
        le(out, data, 4);
        out.writeBytes(new byte[data]);
        return out.toByteArray();
    }

    static File wavFile(String name, int seconds) throws IOException {
        File file = new File(App.get().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav(seconds));
        }
        return file;
    }

    static Buffer wavBody(int seconds) {
        return new Buffer().write(wav(seconds));
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }
}
