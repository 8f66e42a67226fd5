package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would: the launcher activity named in the manifest.
 * Run: mvn -q test -Dtest=AppHost   (screenshot: target/app-host.png, or -Dapphost.png=FILE)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class AppHost {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no launcher activity in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Launched " + cls.getName() + " in " + app.getClass().getName());
        // follow the screens the app opens by itself (splash -> game), as a device would
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Opened " + nextCls.getName());
        }
        for (String t : Screens.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  text: " + t);
        }
        File png = new File(System.getProperty("apphost.png", "target/app-host.png"));
        Bitmap bmp = Screens.capture(activity, png);
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bmp.getWidth() + "x"
                + bmp.getHeight() + ", " + Screens.distinctColours(bmp) + " colours)");
    }
}
