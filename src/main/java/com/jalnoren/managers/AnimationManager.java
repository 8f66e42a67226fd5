package com.jalnoren.managers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shared view animations.
 */
public class AnimationManager {

    /** Makes the view breathe: it grows a little and shrinks back, over and over. */
    public static void setBreathingAnimation(View view) {
        ScaleAnimation breathing = new ScaleAnimation(1f, 1.06f, 1f, 1.06f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breathing.setDuration(800);
        breathing.setRepeatMode(Animation.REVERSE);
        breathing.setRepeatCount(Animation.INFINITE);
        view.startAnimation(breathing);
    }

    public static void releaseBreathingAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }
}
