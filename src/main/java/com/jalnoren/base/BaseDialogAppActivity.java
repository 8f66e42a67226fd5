package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

/**
 * A screen shown as a dialog over the one below: its mask fades in and its main view grows in.
 */
public abstract class BaseDialogAppActivity extends BaseAppActivity {

    private static final long SHOW_DURATION = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEnablePendingTransition()) {
            overridePendingTransition(android.R.anim.fade_in, 0);
        }
        View mask = getDialogMaskView();
        if (mask != null) {
            mask.setAlpha(0f);
            mask.animate().alpha(1f).setDuration(SHOW_DURATION);
        }
        View main = getDialogMainView();
        if (main != null) {
            main.setScaleX(0.8f);
            main.setScaleY(0.8f);
            main.animate().scaleX(1f).scaleY(1f).setDuration(SHOW_DURATION);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isEnablePendingTransition()) {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    protected View getDialogMainView() {
        return null;
    }

    protected View getDialogMaskView() {
        return null;
    }

    /** Whether the screen fades in and out instead of the system's screen change. */
    protected boolean isEnablePendingTransition() {
        return false;
    }
}
