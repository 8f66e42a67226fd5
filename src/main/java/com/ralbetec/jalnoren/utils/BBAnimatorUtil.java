package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jalnoren.utils.MediaPlayerUtil;

/**
 * Press feedback for buttons: a click sound, and a shrink while pressed.
 */
public class BBAnimatorUtil {
    private static final String CLICK_SOUND = "sound/click.ogg";
    private static final float PRESSED_SCALE = 0.9f;

    /** Shrinks the view while pressed and plays the click sound on the press. */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    playClickSound();
                    v.setScaleX(PRESSED_SCALE);
                    v.setScaleY(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    break;
                default:
                    break;
            }
            // the click itself still goes to the view's click listener
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setClickScaleAndSound(View view) {
        view.setOnTouchListener(new OnScaleAndSoundTouchListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setClickSound(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                playClickSound();
            }
            return false;
        });
    }

    private static void playClickSound() {
        try {
            MediaPlayerUtil.getInstance().playSound(CLICK_SOUND, false);
        } catch (Exception e) {
            // no click sound in this build
        }
    }
}
