package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would: the launcher activity named in the manifest, with the real Application.
 * It follows the screens the app opens by itself, prints the texts of each, taps the button whose text is
 * -Dapphost.tap (default PLAY: the nine-logo wall's play button) once where a screen shows it, and saves a
 * screenshot of the last screen.
 * Run: mvn -q test -Dtest=AppHost   (screenshot: target/app-host.png, or -Dapphost.png=FILE)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class AppHost {
    private final List<Activity> opened = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        System.out.println("App: " + app.getClass().getName());
        Activity top = open(launch);
        String tap = System.getProperty("apphost.tap", "PLAY");
        boolean tapped = tap.isEmpty();
        while (true) {
            Activity next = follow();
            if (next != null) {
                top = next;
                continue;
            }
            if (!tapped && tap(top, tap)) {
                tapped = true;
                continue;
            }
            break;
        }
        File png = new File(System.getProperty("apphost.png", "target/app-host.png"));
        Bitmap bmp = Screens.capture(top, png);
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bmp.getWidth() + "x"
                + bmp.getHeight() + ", " + Screens.distinctColours(bmp) + " colours)");
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // some screens fill themselves from a worker thread: give them up to 2 s, as a user would wait
        for (int i = 0; i < 100 && Screens.visibleTexts(activity.getWindow().getDecorView()).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        opened.add(activity);
        System.out.println("Screen: " + cls.getName());
        for (String t : Screens.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        return activity;
    }

    /** The next screen that one of the open screens started, opened; null when none. */
    private Activity follow() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(opened.get(i)).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return open(next);
            }
        }
        return null;
    }

    /** Touches the middle of the visible text, as a finger would. */
    private boolean tap(Activity activity, String text) {
        View target = find(activity.getWindow().getDecorView(), text);
        if (target == null) return false;
        Rect r = new Rect();
        target.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Tapped " + text);
        return true;
    }

    private View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
