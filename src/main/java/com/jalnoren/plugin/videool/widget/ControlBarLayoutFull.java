/*
 * Full-screen form of the video control bar, with a VideoSeekBar whose progress is a long.
 * startProgress() stores the duration and start position and starts a FullProgressTicker. Every
 * 200 ms that inner Handler reads the position from FullProgressCallback, or keeps the stored one
 * when no callback is set, and writes it to the seek bar and the "position / duration" text. As a
 * non-static inner class, the ticker reads the outer fields directly instead of through a weak
 * reference.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.TimeUtil;

import java.text.SimpleDateFormat;

public class ControlBarLayoutFull extends RelativeLayout {
    private ImageView playButton;// 播放/暂停按钮
    private TextView timeText;// 播放进度/总时长文本
    private VideoSeekBar seekBar;// 进度条
    private long positionMs;
    private long durationMs;
    private FullProgressCallback progressCallback;// 进度条状态变化回调
    private FullProgressTicker progressTimer;// 定时器

    public interface FullProgressCallback {
        void onProgressChanged(long progress, boolean fromUser);

        long getCurrentPosition();
    }

    public ControlBarLayoutFull(Context context) {
        super(context);
        initView();
    }

    public void setCallback(FullProgressCallback callback) {
        this.progressCallback = callback;
    }

    public void setPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    /**
     * No effect until startProgress() has created the ticker; after that it zeroes the display and
     * halts updates.
     */
    public void resetProgress() {
        if (progressTimer != null) {
            progressTimer.resetDisplay();
        }
    }

    // 点击播放按钮
    public void clickPlay() {
        playButton.performClick();
    }

    public void showPauseState() {
        if (progressTimer != null) {
            progressTimer.stopTimer();
        }
        // The paused state shows video_iv_full_play, while startProgress() sets
        // video_iv_full_pause for the running state.
        playButton.setBackgroundResource(R.mipmap.video_iv_full_play);
    }

    public ControlBarLayoutFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // 初始化
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar_full, this, true);

        playButton = (ImageView) findViewById(R.id.iv_play);
        seekBar = (VideoSeekBar) findViewById(R.id.bbsb);
        timeText = (TextView) findViewById(R.id.tv_time);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBar.OnVideoProgressListener() {
            @Override
            public void onProgressChanged(long progress, boolean fromUser) {
                if (progressCallback != null) {
                    progressCallback.onProgressChanged(progress, fromUser);
                }
            }
        });
    }

    public ControlBarLayoutFull(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void startProgress(long durationMs, long positionMs) {
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        if (progressTimer == null) {
            // Created once; its constructor zeroes the display, then start() sets the maximum and
            // posts the first update at once.
            progressTimer = new FullProgressTicker();
        }
        progressTimer.start();
        playButton.setBackgroundResource(R.mipmap.video_iv_full_pause);
    }

    // 定时器
    private class FullProgressTicker extends Handler implements Runnable {
        SimpleDateFormat positionFormat;
        SimpleDateFormat durationFormat;
        private String durationText;

        public FullProgressTicker() {
            resetDisplay();
        }

        void resetDisplay() {
            stopTimer();
            seekBar.setProgress(0L);
            String reset = formatTime(0) + " / " + formatTime(0);
            timeText.setText(reset);
        }

        void stopTimer() {
            removeCallbacksAndMessages(null);
        }

        void start() {
            stopTimer();
            durationText = formatTime(durationMs);
            seekBar.setMaxProgress(durationMs);
            post(this);
        }

        @Override
        public void run() {
            // The next update is queued before this one runs, so only stopTimer() ends the cycle.
            postDelayed(this, 200L);
            if (progressCallback != null) {
                // 获取播放进度
                positionMs = progressCallback.getCurrentPosition();
            }
            // 更新进度条进度
            seekBar.setProgress(positionMs);
            String text = formatTime(positionMs) + " / " + durationText;
            // 更新时间文本
            timeText.setText(text);
        }

        private String formatTime(long time) {
            // Example: 59999 ms is cut to 59 whole seconds before TimeUtil.getMinutes formats it.
            return TimeUtil.getMinutes(time / 1000);
        }

    }
}
