package com.ralbetec.jalnoren.baseservice.template;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnoren.app.App;

/**
 * Base of the library screens (agreement, shop, parent center): keeps the screen in its
 * orientation and reports the display cutout (notch) insets through {@link #onNotchUpdate}, once
 * the window is attached and, for screens that ask for it, again when the device turns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private OrientationEventListener orientationListener;
    private int[] notch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(isOrientationLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        if (registerOrientationEventListener()) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    updateNotch();
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    /** The screen's orientation: landscape unless the app runs vertical. */
    protected boolean isOrientationLandscape() {
        return !App.get().isScreenVertical;
    }

    /** Returning true asks for notch updates when the device turns (the cutout changes side). */
    protected boolean registerOrientationEventListener() {
        return false;
    }

    /** The safe insets of the display cutout, in pixels; all 0 without one. */
    protected void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNotch();
    }

    private void updateNotch() {
        if (isFinishing()) {
            return;
        }
        int[] insets = new int[4];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = windowInsets == null ? null : windowInsets.getDisplayCutout();
            if (cutout != null) {
                insets = new int[]{cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()};
            }
        }
        if (notch == null || !java.util.Arrays.equals(notch, insets)) {
            notch = insets;
            onNotchUpdate(insets[0], insets[1], insets[2], insets[3]);
        }
    }

    @Override
    protected void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }
}
