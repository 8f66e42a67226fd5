package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 小窗进度条: progress in milliseconds; the listener hears of a drag when the finger is lifted.
 */
public class BBSeekBar extends SeekBar {

    public interface OnSeekProgressListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    private boolean tracking;

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(long max) {
        setMax((int) max);
    }

    public void setProgress(long progress) {
        // While dragging, the player's updates don't pull the thumb from the finger.
        if (!tracking) {
            setProgress((int) progress);
        }
    }

    public void setOnSeekBarChangeListener(final OnSeekProgressListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                listener.onProgressChanged(seekBar.getProgress(), true);
            }
        });
    }
}
